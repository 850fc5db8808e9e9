package app.model.camera.entity

/** A camera record kept by the backend; [timestamp] is the time of its last change. */
class CameraData(val id: Int = 0, var name: String? = null, val timestamp: Long = 0)
