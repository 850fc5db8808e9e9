package app.data.bean

typealias BillBean = com.scandata.db.entity.BillBean
