package applib.feedback.core.base

import android.app.Activity

/** Runs a screen action only while the activity can still take it (not finishing or destroyed). */
object FeedbackRepository {
    fun runWithCallback(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }
}
