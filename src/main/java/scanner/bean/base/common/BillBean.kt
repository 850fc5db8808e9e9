/*
 * Lets this package use com.scandata.db.entity.BillBean by the short name BillBean.
 */
package scanner.bean.base.common

typealias BillBean = com.scandata.db.entity.BillBean
