/*
 * Callers set the callback, then call show; each show builds a new ConfirmDialog whose confirm
 * forwards to the callback set at that moment.
 */
package common.widget.view.dialog

import android.app.Activity
import com.widget.dialog.common.ConfirmDialog

/** The user center's account-deletion confirmation (type 1); "确定" runs the callback. */
class CameraRepositoryHolder(private val activity: Activity, type: Int) {
    abstract class Callback {
        abstract fun onAction()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show() {
        val dialog = ConfirmDialog(activity, "注销账号", "注销后将清除账号信息并退出应用，确定注销吗？", true)
        dialog.setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() {
                // When no callback has been set, confirming does nothing here.
                callback?.onAction()
            }
        })
        dialog.show()
    }
}
