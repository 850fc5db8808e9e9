package common.bill.data.bean

typealias BillBean = com.scandata.db.entity.BillBean
