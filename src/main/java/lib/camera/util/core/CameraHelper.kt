package lib.camera.util.core

import android.app.Activity
import common.feedback.data.repository.FeedbackRepository

object CameraHelper {
    fun runWithCamera(activity: Activity, action: () -> Unit) = FeedbackRepository.runWithCheck(activity, action)
}
