package com.widget.dialog.common

import android.app.Activity
import android.app.AlertDialog

/**
 * A yes / no dialog: "确定" runs the callback (and the listener), "取消" only closes it.
 */
class ConfirmDialog(
    private val activity: Activity,
    private var title: String,
    private var content: String,
    private val cancelable: Boolean
) {
    interface Callback {
        fun onConfirm()
    }

    interface OnConfirmListener {
        fun run()
    }

    private var callback: Callback? = null
    private var listener: OnConfirmListener? = null
    var dialog: AlertDialog? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    fun setTitleText(title: String) {
        this.title = title
        dialog?.setTitle(title)
    }

    fun setContentText(content: String) {
        this.content = content
        dialog?.setMessage(content)
    }

    fun show() {
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(cancelable)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                callback?.onConfirm()
                listener?.run()
            }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
