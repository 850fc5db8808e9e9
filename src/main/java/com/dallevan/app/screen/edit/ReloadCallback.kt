/*
 * Runnable callback that calls the host's reload through FeedbackRepository.runWhenReady,
 * whichever action fires it.
 */
package com.dallevan.app.screen.edit

import common.ext.activity.action.FeedbackRepository
import common.view.callback.action.ActionNotifier

internal class ReloadCallback(private val host: ContentActivity) : ActionNotifier.RunnableCallback {
    override fun run() {
        FeedbackRepository.runWhenReady(host) { host.reload() }
    }
}
