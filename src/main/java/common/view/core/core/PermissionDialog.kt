package common.view.core.core

import android.app.Activity
import android.app.AlertDialog

/** Asks the user to allow reading the pages for a scan; "允许" calls [Callback.onGranted]. */
class PermissionDialog(private val activity: Activity, private val callback: Callback) {
    interface Callback {
        fun onGranted()
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage("扫描需要读取当前图片，是否允许？")
            .setNegativeButton("拒绝", null)
            .setPositiveButton("允许") { _, _ -> callback.onGranted() }
            .show()
    }
}
