/*
 * Runs a confirmed deletion: closes the menu, deletes a folder or drops one child entry, then
 * observes the view model's result.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.Gson
import com.model.data.bean.BillBean

class FoldDeleteAction(private val callback: FoldDeleteCallback) : () -> Unit {
    val parent get() = callback
    override fun invoke() {
        val fragment = callback.menu.listener.fragment
        val position = callback.menu.position
        fragment.menuDialog?.dismiss()
        fragment.onDeleteConfirmed()
        // Operation 0 deletes the tapped folder; operation 1 treats position as a childDatas index
        // and rewrites the selected folder's childrenJson.
        if (fragment.operation == 0) {
            fragment.viewModel.delete(fragment.folders[position] as BillBean, "complate_delete_fold")
        } else if (fragment.operation == 1) {
            val gson = Gson()
            fragment.childDatas.removeAt(position)
            (fragment.folders[fragment.selectedPosition] as BillBean).childrenJson = gson.toJson(fragment.childDatas)
            fragment.viewModel.update(fragment.folders[fragment.selectedPosition] as BillBean, "complate_udapte_fold")
        }
        fragment.viewModel.result().observe(fragment, DeleteObserver(this))
    }
}
