package appcore.ui.dialog.ext

import android.app.Activity
import com.widget.dialog.common.ConfirmDialog

/** Asks "确定删除当前图片吗？" and runs [onConfirm] on "确定". */
fun Activity.confirmDelete(onConfirm: () -> Unit) {
    ConfirmDialog(this, "删除", "确定删除当前图片吗？", true).apply {
        setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() = onConfirm()
        })
    }.show()
}
