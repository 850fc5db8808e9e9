/*
 * Adds a newly inserted folder to the list once the view model reports a Long, which is stored as
 * its sortIndex.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer
import com.model.data.bean.BillBean

class FoldInsertObserver(private val listener: NewFolderContentListener, private val bean: BillBean) : Observer<Long> {
    override fun onChanged(t: Long) {
        bean.sortIndex = t.toInt()
        // Reversed lists put the new folder first; otherwise it goes last.
        if (!listener.parent.parent.fragment.isReversed)
            listener.parent.parent.fragment.folders.add(bean)
        else
            listener.parent.parent.fragment.folders.add(0, bean)
        listener.parent.parent.fragment.adapter.notifyDataSetChanged()
    }
}
