package common.ext.ui.activity

import android.app.Activity
import common.access.core.core.AccessCheck

object ActivityExt {
    fun runWithActivity(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)
}
