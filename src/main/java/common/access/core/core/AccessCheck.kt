package common.access.core.core

import android.app.Activity

/** Runs a screen action only while the activity can still take it (not finishing or destroyed). */
object AccessCheck {
    fun runIfAllowed(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }
}
