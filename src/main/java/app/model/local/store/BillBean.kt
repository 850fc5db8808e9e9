package app.model.local.store

typealias BillBean = com.scandata.db.entity.BillBean
