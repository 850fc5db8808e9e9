package common.util.core.kit

import android.widget.Toast
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

/**
 * Short toasts on the application context, shown on the main thread whichever thread asks (also
 * reached as common.ui.data.core.ToastUtils).
 */
object ToastUtils {
    fun showToast(text: String) {
        ThreadUtils.runOnUiThread { Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show() }
    }

    fun show(text: String) = showToast(text)
}
