package core.permission.lib.tools

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.Utils
import core.util.lib.tools.BillBean
import core.util.lib.tools.NullChecks

/**
 * Camera and photo permissions of the comic-face entry: a rationale before the first request, the
 * request itself (remembered in the "isHomeFragmentReqPer" flag), and the check on coming back
 * from the system settings (request code getRequestCode()).
 */
object FeedbackRepository {
    private const val REQUEST_CODE = 2
    private var pending: (() -> Unit)? = null

    fun getRequestCode(): Int = REQUEST_CODE

    fun getPermission(): Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun ensurePermission(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }

    fun showRationale(activity: Activity, block: () -> Unit) {
        if (NullChecks.getBoolean("isHomeFragmentReqPer") || BillBean.hasPermission(getPermission(), activity)) {
            block()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("权限说明")
            .setMessage("漫画脸需要使用相机拍照和读取相册中的照片")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> block() }
            .show()
    }

    fun requestPermission(activity: Activity, permissions: Array<String>, requestCode: Int, block: () -> Unit) {
        NullChecks.putBoolean("isHomeFragmentReqPer", true)
        if (BillBean.hasPermission(permissions, activity)) {
            block()
        } else {
            pending = block
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /** The answer to requestPermission: its block runs when the permissions were granted. */
    fun onRequestPermissionsResult(requestCode: Int) {
        if (requestCode != REQUEST_CODE) return
        pending?.let { onResult(it) }
        pending = null
    }

    fun onResult(block: () -> Unit) {
        if (BillBean.hasPermission(getPermission(), Utils.getApp())) block()
    }
}
