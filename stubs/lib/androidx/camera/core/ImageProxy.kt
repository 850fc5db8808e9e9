// Stand-in for CameraX's androidx.camera.core.ImageProxy and ImageInfo (camera-core, a device API):
// a camera frame and the rotation it was taken at.
package androidx.camera.core

interface ImageProxy {
    val imageInfo: ImageInfo
}

interface ImageInfo {
    val rotationDegrees: Int
}
