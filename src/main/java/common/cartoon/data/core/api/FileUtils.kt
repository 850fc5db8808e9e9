package common.cartoon.data.core.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File

/**
 * Files of the comic-face screen (also reached as PathUtils): paths and file:// strings to files,
 * decoding, and saving a picture into the album folder named after the app.
 */
object FileUtils {
    fun toFile(path: String?): File = File(path.orEmpty().removePrefix("file://"))

    fun fromPath(path: String?): File = toFile(path)

    fun toPath(file: File): String = file.absolutePath

    fun decodeFile(file: File): Bitmap? = if (file.isFile) file.inputStream().use { BitmapFactory.decodeStream(it) } else null

    fun saveBitmap(bitmap: Bitmap?, context: Context): String {
        val album = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.applicationInfo.loadLabel(context.packageManager).toString()
        )
        album.mkdirs()
        val file = File(album, "cartoon_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }
}
