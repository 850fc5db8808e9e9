/*
 * Runnable callback that opens ImagePickerActivity for a result inside
 * FeedbackRepository.runWhenReady. It passes the host's again flag, card type, content type and
 * selector-number flag as extras.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import common.ext.activity.action.FeedbackRepository
import common.view.callback.action.ActionNotifier

internal class LaunchCardPickerCallback(private val host: ContentActivity) : ActionNotifier.RunnableCallback {
    override fun run() {
        FeedbackRepository.runWhenReady(host) {
            // Request code 700 is also used by LaunchSelectorCallback, so a result handler cannot
            // tell the two launches apart by code alone.
            host.startActivityForResult(
                Intent(
                    host,
                    ImagePickerActivity::class.java
                )
                    .putExtra("isagin", host.isAgain)
                    .putExtra("cardType", host.cardType)
                    .putExtra("contentType", host.contentType)
                    .putExtra("isSelectorqNumber", host.isSelectorNumber),
                700
            )
        }
    }
}
