package app.model.db.entity

typealias PhotoDaoBean = com.scandata.db.entity.BillBean
