package appcore.database.bill.entity

typealias BillBean = com.scandata.db.entity.BillBean
