// Stand-in for CameraX's androidx.camera.core.ImageProxy and ImageInfo (camera-core, a device API):
// a camera frame and the rotation it was taken at; closing it hands its buffer back to the camera.
package androidx.camera.core

interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo
}

interface ImageInfo {
    val rotationDegrees: Int
}
