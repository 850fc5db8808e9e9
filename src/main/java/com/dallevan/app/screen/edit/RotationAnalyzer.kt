/*
 * Discards every analysis frame unread; closing it lets CameraX deliver the next one.
 */
package com.dallevan.app.screen.edit

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

internal object RotationAnalyzer : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        image.close()
    }
}
