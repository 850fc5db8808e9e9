/*
 * Click handler that toggles the host's flash mode inside FeedbackRepository.runWhenReady and
 * copies it onto the host's ImageCapture.
 */
package com.dallevan.app.screen.edit

import android.view.View
import androidx.camera.core.ImageCapture
import common.ext.activity.action.FeedbackRepository

internal class FlashClickListener(private val host: ContentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FeedbackRepository.runWhenReady(host) {
            // Switches between flash off and flash on
            if (host.flashMode != ImageCapture.FLASH_MODE_OFF) {
                // Any mode other than off, auto included, turns flash off; only off turns it on.
                host.flashMode = ImageCapture.FLASH_MODE_OFF
            } else {
                host.flashMode = ImageCapture.FLASH_MODE_ON
            }
            // When imageCapture is null, only the host field changes.
            host.imageCapture?.flashMode = host.flashMode
        }
    }
}
