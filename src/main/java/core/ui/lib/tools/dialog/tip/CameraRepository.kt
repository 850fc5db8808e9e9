package core.ui.lib.tools.dialog.tip

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Tells that the camera and photo permissions are off and offers the app's system settings page,
 * opened for the result requestCode.
 */
class CameraRepository(private val activity: Activity, private val requestCode: Int) {
    interface Callback

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("权限提示")
            .setMessage("相机或相册权限未开启，请在设置中开启后使用漫画脸")
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, requestCode)
            }
            .show()
    }
}
