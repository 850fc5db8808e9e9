/*
 * Lets this package use the database entity BillBean by name.
 */
package com.model.data.bean

typealias BillBean = com.scandata.db.entity.BillBean
