package common.view.core.core

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {
    fun show(msg: String) = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
}
