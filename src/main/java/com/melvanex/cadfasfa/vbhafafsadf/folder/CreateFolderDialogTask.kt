package com.melvanex.cadfasfa.vbhafafsadf.folder

import scanner.dialog.base.common.EditContentDialog

class CreateFolderDialogTask(
    val click: CreateFolderClickListener,
) : () -> Unit {
    val parent get() = click
    override fun invoke() {
        // The dialog is built once and kept on the fragment; later clicks reuse the same instance.
        if (click.fragment.loadingDialog == null) {
            click.fragment.loadingDialog = EditContentDialog(click.fragment.requireActivity(),
                "\u65b0\u5efa\u6587\u4ef6\u5939", "\u65b0\u5efa\u6587\u4ef6\u5939")
        }
        // The content listener is set again on every show, so a reused dialog reports to this
        // task.
        click.fragment.loadingDialog!!.setContentListener(NewFolderContentListener(this))
        click.fragment.loadingDialog!!.show()
        click.fragment.loadingDialog!!.setTitle("\u65b0\u5efa\u6587\u4ef6\u5939", "\u65b0\u5efa\u6587\u4ef6\u5939",
            "")
    }
}
