/*
 * Click handler that asks the host to switch to mode 1, wrapped in
 * FeedbackRepository.runWhenReady.
 */
package com.dallevan.app.screen.edit

import android.view.View
import common.ext.activity.action.FeedbackRepository

internal class ModeOneClickListener(private val host: ContentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FeedbackRepository.runWhenReady(host) { host.switchMode(1) }
    }
}
