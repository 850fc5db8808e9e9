package common.dialog.core.kit

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText

/**
 * Asks for a name: "确定" hands the trimmed text to the callback, which decides what an empty one means.
 */
class RenameDialog(private val activity: Activity, hint: String, private var title: String, name: String) {
    private var callback: ((String) -> Unit)? = null
    private var dialog: AlertDialog? = null
    private val editText = EditText(activity).apply {
        id = android.R.id.edit
        isSingleLine = true
    }

    init {
        updateDialog(hint, title, name)
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun show() {
        if (dialog == null) {
            dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> callback?.invoke(editText.text.toString().trim()) }
                .create()
        }
        dialog!!.show()
    }

    fun updateDialog(hint: String, title: String, name: String) {
        editText.hint = hint
        this.title = title
        editText.setText(name)
        editText.setSelection(name.length)
        dialog?.setTitle(title)
    }
}
