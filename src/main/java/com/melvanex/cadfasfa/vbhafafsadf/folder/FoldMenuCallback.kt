/*
 * Acts on the option picked in a folder's menu: 0 renames the folder, 2 asks to confirm deletion,
 * and other options are ignored.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.FoldMenuDialog
import com.widget.dialog.common.ConfirmDialog

class FoldMenuCallback(val listener: FoldItemClickListener, val position: Int, val adapter: BaseQuickAdapter<*, *>) : FoldMenuDialog.Callback {
    val parent get() = listener
    /**
     * The parameter is the menu option index; this.position is the folder row.
     */
    override fun onSelect(position: Int) {
        when (position) {
            0 -> {
                listener.fragment.dispatchFold(this.position, "renmae_fold")
            }
            2 -> {
                // The confirm dialog is reused, so its callback and texts are reset each time it
                // is shown.
                if (listener.fragment.confirmDialog == null)
                    listener.fragment.confirmDialog = ConfirmDialog(listener.fragment.requireActivity(), "温馨提示", "确定删除该文件夹吗？", true)
                listener.fragment.confirmDialog!!.setCallback(FoldDeleteCallback(this))
                listener.fragment.confirmDialog!!.show()
                listener.fragment.confirmDialog!!.setContentText("确定删除该文件夹吗？")
                listener.fragment.confirmDialog!!.setTitleText("温馨提示")
            }
        }
    }
}
