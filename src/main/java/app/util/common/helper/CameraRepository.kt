package app.util.common.helper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import common.access.core.core.AccessCheck

/** View helpers of the folders screen. */
object CameraRepository {
    fun hideView(view: ImageView) {
        view.visibility = View.GONE
    }

    /** Runs the action only while the activity is alive (the app's one run guard). */
    fun runWithActivity(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)
}
