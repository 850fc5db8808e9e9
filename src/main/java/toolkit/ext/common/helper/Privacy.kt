package toolkit.ext.common.helper

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import common.data.local.store.UserSettings

/**
 * Runs the block once the user has accepted the privacy agreement. Before that it asks first:
 * "同意" remembers the acceptance (the user center's agreement check, UserSettings) and runs the block, "不同意" runs nothing.
 */
fun fyPrivacy(activity: FragmentActivity, block: () -> Unit) {
    if (UserSettings.getInstance().isAgreed()) {
        block()
        return
    }
    AlertDialog.Builder(activity)
        .setTitle("用户协议与隐私政策")
        .setMessage("使用本功能前，请阅读并同意《用户协议》和《隐私政策》。")
        .setCancelable(false)
        .setNegativeButton("不同意", null)
        .setPositiveButton("同意") { _, _ ->
            UserSettings.getInstance().setFlag(true)
            block()
        }
        .show()
}
