package common.helper.activity.launch

import android.app.Activity

/**
 * Runs an action that needs the activity only while it is alive (not finishing or destroyed).
 */
object ActivityHelper {
    fun runWithActivity(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }
}
