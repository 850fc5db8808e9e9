package common.feedback.data.repository

import android.app.Activity

/**
 * Runs a screen's action only while the screen is still shown (not finishing or destroyed).
 */
object FeedbackRepository {
    fun runWithCheck(activity: Activity, action: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) action()
    }
}
