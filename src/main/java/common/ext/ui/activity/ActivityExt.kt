package common.ext.ui.activity

import android.app.Activity
import common.feedback.data.repository.FeedbackRepository

object ActivityExt {
    fun runWithActivity(activity: Activity, action: () -> Unit) = FeedbackRepository.runWithCheck(activity, action)
}
