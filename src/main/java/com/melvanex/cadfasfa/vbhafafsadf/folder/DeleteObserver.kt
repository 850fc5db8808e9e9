/*
 * Waits for a status string and, when it reports a finished folder delete or update, closes the
 * folder dialog, removes a secondLevelItems entry at depth 0, and refreshes the list.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer

class DeleteObserver(private val action: FoldDeleteAction) : Observer<String> {
    override fun onChanged(s: String?) {
        if (s != null && (s == "complate_delete_fold" || s == "complate_udapte_fold")) {
            action.parent.parent.parent.fragment.createFolderDialog?.dismiss()

            // 移除一级文件列表图片移除
            if (action.parent.parent.parent.fragment.foldType == 0 &&
                action.parent.parent.parent.fragment.secondLevelItems.size > 0
            ) {
                // The row removed is the one at action.parent.parent.position; the size check only
                // keeps an empty list from being indexed.
                action.parent.parent.parent.fragment.secondLevelItems.removeAt(
                    action.parent.parent.position
                )
            }
            
            action.parent.parent.adapter.notifyDataSetChanged()
        }
    }
}
