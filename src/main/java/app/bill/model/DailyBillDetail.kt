/*
 * Pairs a date string with an optional bill summary.
 */
package app.bill.model

import java.io.Serializable

class DailyBillDetail : Serializable {
    var date: String = ""
    var JZHomeBillBean: BillBean? = null
}
