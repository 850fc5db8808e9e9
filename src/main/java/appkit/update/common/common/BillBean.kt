package appkit.update.common.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri

/**
 * The update dialog: the new version and its notes, "立即下载" opens the download address, "以后再说"
 * closes it. A must-update version offers no "以后再说" and cannot be dismissed, not even by "立即下载".
 */
class BillBean(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean
) {
    fun show() {
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 $versionId")
            .setMessage(versionBody)
            .setCancelable(!mustUpdate)
            .setPositiveButton("立即下载", null)
        if (!mustUpdate) builder.setNegativeButton("以后再说", null)
        val dialog = builder.show()
        // Set after show, so that a must-update dialog stays open once the download has started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dialog.dismiss()
        }
    }
}
