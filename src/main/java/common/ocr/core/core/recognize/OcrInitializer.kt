package common.ocr.core.core.recognize

/** Checks that the OCR service answers: the callback gets true when it does, false when not. */
object OcrInitializer {
    interface Callback {
        fun onResult(isReady: Boolean?)
    }

    fun init(callback: Callback) = OcrClient.call("ocr/status", null) { ok, _ -> callback.onResult(ok) }
}
