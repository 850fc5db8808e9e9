/*
 * Orders items by BillBean time, smallest first, using compareValues. Every element must be a
 * BillBean or the cast throws.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import java.util.Comparator
import scanner.bean.base.common.BillBean

class ItemTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as BillBean).time,
            (o2 as BillBean).time
        )
    }
}
