package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer
import com.model.data.bean.BillBean
import kotlin.jvm.internal.Ref

class FoldInsertObserver(private val listener: NewFolderContentListener, private val ref: Ref.ObjectRef<BillBean>) : Observer<Long> {
    constructor(listener: NewFolderContentListener, bean: BillBean) : this(listener, Ref.ObjectRef<BillBean>().also { it.element = bean })
    override fun onChanged(t: Long) {
        (ref.element).sortIndex = t.toInt()
        // Reversed order puts the new folder at the front, otherwise at the end.
        if (!listener.parent.parent.fragment.isReversed)
            listener.parent.parent.fragment.folders.add(ref.element)
        else
            listener.parent.parent.fragment.folders.add(0, ref.element)
        listener.parent.parent.fragment.visibleFolders
        listener.parent.parent.fragment.adapter.notifyDataSetChanged()
    }
}
