package applib.feedback.core.base

import android.app.Activity
import common.access.core.core.AccessCheck

/** Runs a screen action only while the activity can still take it (not finishing or destroyed). */
object FeedbackRepository {
    fun runWithCallback(activity: Activity, block: () -> Unit) = AccessCheck.runIfAllowed(activity, block)
}
