/*
 * Bridges an ActionNotifier result to FeedbackRepository.runWithCallback, handing it a new
 * PhotoSelectActivityAction for the activity.
 */
package com.dallevan.app.screen.edit

import common.view.callback.action.ActionNotifier
import applib.feedback.core.base.FeedbackRepository

class PhotoSelectActivityCallback(val activity: CardEditActivity) : ActionNotifier.Listener {
    override fun onResult() {
        FeedbackRepository.runWithCallback(activity, PhotoSelectActivityAction(this@PhotoSelectActivityCallback))
    }
}
