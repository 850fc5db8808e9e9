package common.share.core.util.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares image files with another app through the system chooser; the files go out as content
 * uris of the app's FileProvider ("<package>.fileprovider").
 */
object FileShareUtil {
    fun shareFile(activity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri(activity, file))
        share(activity, intent)
    }

    fun shareFiles(activity: Activity, files: MutableList<File>) {
        val uris = files.mapTo(ArrayList()) { uri(activity, it) }
        share(activity, Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris))
    }

    private fun uri(activity: Activity, file: File): Uri =
        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)

    private fun share(activity: Activity, intent: Intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }
}
