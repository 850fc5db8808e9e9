package common.feedback.data.repository

import android.app.Activity
import common.access.core.core.AccessCheck

object FeedbackRepository {
    fun runWithCheck(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)
}
