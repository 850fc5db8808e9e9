package applib.camera.core.base.repository

import android.app.Activity
import common.ocr.core.core.recognize.OcrInitializer

/** Starts the OCR service for a screen: the listener gets true when the service answers. */
object CameraRepositoryHolder {
    interface ResultListener : OcrInitializer.Callback

    fun launch(activity: Activity, callback: OcrInitializer.Callback) = OcrInitializer.init(callback)
}
