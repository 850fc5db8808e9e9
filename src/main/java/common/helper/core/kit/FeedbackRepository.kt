package common.helper.core.kit

import android.Manifest
import android.app.Activity
import common.access.core.core.AccessCheck
import android.os.Build
import androidx.core.app.ActivityCompat
import core.util.lib.tools.BillBean

/**
 * Run guards of the conversion and comic screens (also reached as
 * common.feature.data.core.FeedbackRepository): the block runs only while the screen is alive, and
 * the file ones only with storage access (asked for below Android 10, where it is needed).
 */
object FeedbackRepository {
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun runWithCheck(activity: Activity, block: () -> Unit) = AccessCheck.runIfAllowed(activity, block)

    fun runWithPermission(activity: Activity, block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || BillBean.hasPermission(STORAGE, activity)) {
            runWithCheck(activity, block)
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE, 1)
        }
    }

    fun checkPermission(activity: Activity, block: () -> Unit) = runWithCheck(activity, block)

    fun checkSavePermission(activity: Activity, block: () -> Unit) = runWithPermission(activity, block)
}
