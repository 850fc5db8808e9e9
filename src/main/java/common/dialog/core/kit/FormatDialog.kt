package common.dialog.core.kit

import android.app.Activity
import android.app.AlertDialog

/**
 * Lists the output formats the storage service converts to, less the picture's own format; a tap
 * hands the chosen one to the callback.
 */
class FormatDialog(private val activity: Activity, currentFormat: String?) {
    private val formats = listOf("jpg", "png", "bmp", "gif")
        .filterNot { it.equals(currentFormat, true) || (it == "jpg" && "jpeg".equals(currentFormat, true)) }
    private var callback: ((String) -> Unit)? = null

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("选择输出格式")
            .setItems(formats.toTypedArray()) { _, which -> callback?.invoke(formats[which]) }
            .show()
    }
}
