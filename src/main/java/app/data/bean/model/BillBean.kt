package app.data.bean.model

typealias BillBean = com.scandata.db.entity.BillBean
