package scan.core.core

import android.app.Activity
import com.google.gson.Gson
import com.textscan.api.bean.SupScanBean
import common.ocr.core.core.recognize.OcrClient

/**
 * Scans the text of one image (general recognition of the OCR service) and hands at most
 * maxCount of its lines to the callback; an unreadable answer gives no lines.
 */
class ImageScanner private constructor(private val activity: Activity) {
    interface Callback {
        fun onScanned(lines: List<String>)
    }

    private var imagePath = ""
    private var maxCount = 0
    private var callback: Callback? = null

    fun setImagePath(path: String) {
        imagePath = path
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun start() = OcrClient.recognizeBatch(activity, imagePath, object : OcrClient.ResultCallback {
        override fun onResult(s: String?) {
            val lines = try {
                Gson().fromJson(s, SupScanBean::class.java).words_result!!.mapNotNull { it.words }
            } catch (e: Exception) {
                emptyList()
            }
            callback?.onScanned(lines.take(maxCount))
        }
    })

    companion object {
        fun from(activity: Activity) = ImageScanner(activity)
    }
}
