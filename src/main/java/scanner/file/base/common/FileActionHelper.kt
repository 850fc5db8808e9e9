package scanner.file.base.common

import android.app.Activity
import common.share.core.util.file.FileShareUtil
import java.io.File

/** Shares files with other apps through the system chooser (the app's one share helper, FileShareUtil). */
object FileActionHelper {
    fun show(activity: Activity, files: ArrayList<File>) = FileShareUtil.shareFiles(activity, files)
}
