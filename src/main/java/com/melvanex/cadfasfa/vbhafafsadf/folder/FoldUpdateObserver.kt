/*
 * Refreshes the folder list after the view model reports the action string complate_update_fold;
 * other strings are ignored.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer

class FoldUpdateObserver(private val listener: NewFolderContentListener) : Observer<String> {
    override fun onChanged(action: String) {
        if (action == "complate_update_fold") {
            listener.parent.parent.fragment.adapter.notifyDataSetChanged()
        }
    }
}
