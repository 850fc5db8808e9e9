/*
 * Wraps one row of a sectioned bill list, either a day or a single entry.
 */
package app.bill.model

import com.chad.library.adapter.base.entity.SectionEntity

class BillListItem : SectionEntity {
    var dailyBillDetail: BillBean.DailyBill? = null
    var userAccountBook: BillBean.DailyBill.BillItem? = null
    override var isHeader: Boolean = false

    constructor(isHeader: Boolean, dailyBillDetail: BillBean.DailyBill) {
        this.isHeader = isHeader
        this.dailyBillDetail = dailyBillDetail
    }

    /**
     * Entry rows keep isHeader false and dailyBillDetail null.
     */
    constructor(userAccountBook: BillBean.DailyBill.BillItem) {
        this.userAccountBook = userAccountBook
    }
}
