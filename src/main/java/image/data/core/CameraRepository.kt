package image.data.core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Re-encodes a picture into the cache folder on a worker thread: type 4 gives a JPEG, others a PNG.
 * Setting the listener starts the conversion; the listener is called on that worker thread.
 */
class CameraRepository private constructor(private val activity: Activity, private val file: File) {
    private var type = 0

    companion object {
        fun create(activity: Activity, file: File) = CameraRepository(activity, file)
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setListener(listener: ConvertListener) {
        Thread {
            listener.onStart()
            try {
                val bitmap = file.inputStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("not a picture: $file")
                val jpeg = type == 4
                val out = File(activity.cacheDir, "convert_${System.currentTimeMillis()}." + if (jpeg) "jpg" else "png")
                out.outputStream().use {
                    bitmap.compress(if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 90, it)
                }
                listener.onSuccess(out)
            } catch (e: Exception) {
                listener.onError(e)
            }
        }.start()
    }
}
