package com.dallevan.app.screen.edit

import appcore.database.bill.entity.BillBean

/** Sharing of a saved document: nothing reads its path, so saving it keeps nothing. */
class PhotoShareManager private constructor() {
    fun saveLocalPath(bean: BillBean) {}

    companion object {
        private val instance = PhotoShareManager()

        fun getInstance() = instance
    }
}
