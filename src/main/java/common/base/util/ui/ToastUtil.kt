package common.base.util.ui

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {
    fun showShort(text: String) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
    }
}
