package scanner.dialog.base.common

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText

/**
 * A dialog with one text field: "确定" hands the entered text to the content listener.
 */
class EditContentDialog(private val activity: Activity, private var title: String, hint: String) {
    interface OnContentListener {
        fun onContent(content: String)
    }

    private var listener: OnContentListener? = null
    private val editText = EditText(activity).apply { id = android.R.id.edit; this.hint = hint }
    private var dialog: AlertDialog? = null

    fun setContentListener(listener: OnContentListener) {
        this.listener = listener
    }

    fun show() {
        if (dialog == null) {
            dialog = AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> listener?.onContent(editText.text.toString()) }
                .create()
        }
        dialog!!.setTitle(title)
        dialog!!.show()
    }

    /** Sets the title, the hint and the text in the field. */
    fun setTitle(title: String, hint: String, content: String) {
        this.title = title
        dialog?.setTitle(title)
        editText.hint = hint
        editText.setText(content)
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
