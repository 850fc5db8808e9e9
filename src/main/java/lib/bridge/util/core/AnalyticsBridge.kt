package lib.bridge.util.core

object AnalyticsBridge {
    /** A step that runs once its screen is ready (the detail screen's edit button). */
    interface CameraRepository {
        fun onReady()
    }
}
