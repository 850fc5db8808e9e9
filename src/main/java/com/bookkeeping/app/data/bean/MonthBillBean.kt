package com.bookkeeping.app.data.bean

/**
 * A month's totals and its days; amounts are decimal strings.
 */
class MonthBillBean {
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var dailyBillDetailList: MutableList<DailyBillDetailBean>? = ArrayList()

    /** One day ("yyyy-MM-dd") of the month with its totals and items. */
    class DailyBillDetailBean {
        var id: Long = 0
        var billDate: String = ""
        var incomeAmount: String = "0"
        var expenditureAmount: String = "0"
        var billItems: MutableList<BillItemBean>? = ArrayList()

        /** One bill: type is "收入" (income) or "支出" (expense). */
        class BillItemBean {
            var id: Long = 0
            var type: String = "支出"
            var amount: String = "0"
            var billDate: String = ""
            var billTypeName: String = ""
            var billTypeId: Int = 0
            var remarks: String = ""
        }
    }
}
