// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (camera-core, a device API): keeps the
// analyzer the content screen sets; without a camera no frame ever reaches it.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis {
    private var analyzer: Analyzer? = null

    interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = analyzer
    }
}
