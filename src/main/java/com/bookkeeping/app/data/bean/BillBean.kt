package com.bookkeeping.app.data.bean

/**
 * One month of the bookkeeping cache: its "yyyy-MM" key and its bills.
 */
class BillBean {
    var date: String = ""
    var jzHomeBillBean: MonthBillBean? = null
}
