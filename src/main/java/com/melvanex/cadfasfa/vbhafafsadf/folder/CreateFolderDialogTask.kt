/*
 * Shows the fragment's new-folder dialog. The EditContentDialog is created only once and cached on
 * the fragment, so later clicks reuse the same instance.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import scanner.dialog.base.common.EditContentDialog

class CreateFolderDialogTask(
    val click: CreateFolderClickListener,
) : () -> Unit {
    val parent get() = click
    override fun invoke() {
        if (click.fragment.createFolderDialog == null) {
            click.fragment.createFolderDialog = EditContentDialog(click.fragment.requireActivity(),
                "\u65b0\u5efa\u6587\u4ef6\u5939", "\u65b0\u5efa\u6587\u4ef6\u5939")
        }
        // The content listener is replaced on every show, so each submission is handled by a
        // listener tied to this task.
        click.fragment.createFolderDialog!!.setContentListener(NewFolderContentListener(this))
        click.fragment.createFolderDialog!!.show()
        click.fragment.createFolderDialog!!.setTitle("\u65b0\u5efa\u6587\u4ef6\u5939", "\u65b0\u5efa\u6587\u4ef6\u5939",
            "")
    }
}
