// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core, a device API): a camera
// frame; closing it hands its buffer back to the camera.
package androidx.camera.core

interface ImageProxy : AutoCloseable
