package common.helper.activity.launch

import android.app.Activity
import common.access.core.core.AccessCheck

/**
 * Runs an action that needs the activity only while it is alive (not finishing or destroyed).
 */
object ActivityHelper {
    fun runWithActivity(activity: Activity, block: () -> Unit) = AccessCheck.runIfAllowed(activity, block)
}
