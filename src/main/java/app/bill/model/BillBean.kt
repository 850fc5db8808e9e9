/*
 * Models one month of bills: income and expenditure totals, labels for the adjacent months, and
 * the days within it. Each day holds its own totals and its individual entries. Every level is
 * Serializable, so the whole tree can be passed on as one object.
 */
package app.bill.model

import java.io.Serializable

class BillBean : Serializable {
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var lastMonth: String = ""
    var nextMonth: String = ""
    /**
     * Stays null until assigned, which differs from an empty list of days.
     */
    var dailyBillDetailList: List<DailyBill>? = null

    class DailyBill : Serializable {
        var id: Long = 0
        var userId: Int = 0

        var billDate: String = ""
        var expenditureAmount: String = "0"
        var incomeAmount: String = "0"
        var weekFlag: String = ""
        val createTime: String = ""
        val updateTime: String = ""
        val appSource: String = ""
        var userAccountBooks: List<BillItem>? = null

        class BillItem : Serializable {
            var id: Long = 0
            var dailyBillId: Long = 0
            var billName: String = ""
            var billType: Int = 0
            var billTypeName: String = ""
            var billAmount: String = "0"
            var billDate: String = ""
            var remarks: String = ""
            var userId: Int = 0
            val createTime: String = ""
            val updateTime: String = ""
            val appSource: String = ""

        }
    }
}
