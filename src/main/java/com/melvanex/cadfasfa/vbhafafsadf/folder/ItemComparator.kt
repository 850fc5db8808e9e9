/*
 * Orders items by BillBean sortKey using compareValues, which puts null keys first; any
 * non-BillBean element throws ClassCastException.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import java.util.Comparator

import app.data.bean.model.BillBean

class ItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as BillBean).sortKey, (o2 as BillBean).sortKey)
    }
}
