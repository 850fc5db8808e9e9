package common.cartoon.data.core.api

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.ys.scan.xiashen.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/**
 * Client of the comic-style service: posts the picture to <base_url>cartoon on a worker thread,
 * saves the styled picture it answers with, and reports on the main thread. The service takes no
 * picture URL, mask or extra options, so those stay unsent.
 */
class CameraRepositoryHolder {
    fun request(
        type: Int,
        imagePath: String,
        imageUrl: String,
        style: String,
        maskId: Int,
        extra: String,
        callback: CartoonCallback
    ) {
        Thread {
            val result = try {
                val app = Utils.getApp()
                val url = app.getString(R.string.base_url) + "cartoon?type=$type&style=$style"
                val body = File(imagePath).readBytes().toRequestBody("image/jpeg".toMediaType())
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                    if (!response.isSuccessful) null else {
                        val file = File(app.cacheDir, "cartoon_${style}_${System.currentTimeMillis()}.jpg")
                        file.writeBytes(response.body!!.bytes())
                        file.absolutePath
                    }
                }
            } catch (e: IOException) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (result != null) callback.onSuccess(result) else callback.error()
            }
        }.start()
    }

    private companion object {
        val client = OkHttpClient()
    }
}
