/*
 * Orders items by the pinyin form of each BillBean's sortName(), as returned by
 * FeedbackRepository.toPinyin, and compares those values with compareValues. Every element must be
 * a BillBean.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import java.util.Comparator
import scanner.bean.base.common.BillBean
import scanner.util.base.common.FeedbackRepository

class ItemSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            FeedbackRepository.toPinyin((o1 as BillBean).sortName()),
            FeedbackRepository.toPinyin((o2 as BillBean).sortName())
        )
    }
}
