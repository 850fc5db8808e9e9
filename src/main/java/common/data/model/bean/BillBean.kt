package common.data.model.bean

typealias BillBean = com.scandata.db.entity.BillBean
