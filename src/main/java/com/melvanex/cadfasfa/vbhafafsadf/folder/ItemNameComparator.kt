/*
 * Orders items by BillBean name using compareValues, so a null name sorts first. Any element that
 * is not a BillBean makes the cast throw.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import java.util.Comparator
import scanner.bean.base.common.BillBean

class ItemNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as BillBean).name,
            (o2 as BillBean).name
        )
    }
}
