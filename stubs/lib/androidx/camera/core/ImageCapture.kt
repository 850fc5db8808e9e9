// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core, a device API served only by
// Google's Maven): holds the flash mode the content screen sets; no camera is opened, nothing is taken.
package androidx.camera.core

class ImageCapture {
    var flashMode = FLASH_MODE_OFF

    companion object {
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}
