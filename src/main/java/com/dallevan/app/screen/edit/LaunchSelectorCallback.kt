/*
 * No-argument function that opens ImagePickerActivity for result code 700 inside
 * FeedbackRepository.runWhenReady.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import common.ext.activity.action.FeedbackRepository

internal class LaunchSelectorCallback(private val host: ContentActivity) : () -> Unit {
    override fun invoke() {
        FeedbackRepository.runWhenReady(host) {
            // Sends the again flag, selector-number flag and content type; unlike
            // LaunchCardPickerCallback, no cardType extra is sent.
            host.startActivityForResult(
                Intent(
                    host,
                    ImagePickerActivity::class.java
                )
                    .putExtra("isagin", host.isAgain)
                    .putExtra("isSelectorqNumber", host.isSelectorNumber)
                    .putExtra("contentType", host.contentType),
                700
            )
        }
    }
}
