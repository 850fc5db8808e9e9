package common.ocr.core.core.recognize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.ys.scan.xiashen.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Text recognition through the OCR service of the backend (base_url setting). The request runs on
 * OkHttp's threads; the answer's body (null when the service cannot be reached) is handed to the
 * callback on the main thread.
 */
object OcrClient {
    interface ResultCallback {
        fun onResult(s: String?)
    }

    private val client = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()

    /** Document analysis of the image at [path]: `results[].words.word`. */
    fun recognize(activity: Activity, path: String, callback: ResultCallback) =
        call("ocr/doc_analysis", File(path).asRequestBody("image/*".toMediaType())) { _, body -> callback.onResult(body) }

    /** General recognition of the image at [path]: `words_result[].words`. */
    fun recognizeBatch(activity: Activity, path: String, callback: ResultCallback) =
        call("ocr/general", File(path).asRequestBody("image/*".toMediaType())) { _, body -> callback.onResult(body) }

    /** GET (no [body]) or POST to [endpoint]; [answer] gets whether it answered 2xx and the body. */
    internal fun call(endpoint: String, body: RequestBody?, answer: (Boolean, String?) -> Unit) {
        val request = Request.Builder().url(Utils.getApp().getString(R.string.base_url) + endpoint)
            .apply { if (body != null) post(body) }.build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { answer(false, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                main.post { answer(response.isSuccessful, text) }
            }
        })
    }
}
