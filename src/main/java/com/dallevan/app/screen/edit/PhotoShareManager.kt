package com.dallevan.app.screen.edit

import appcore.database.bill.entity.BillBean
import com.blankj.utilcode.util.SPUtils

/** Remembers the local path (first page) of the last saved document, the one to share. */
class PhotoShareManager private constructor() {
    fun saveLocalPath(bean: BillBean) {
        SPUtils.getInstance().put("share_local_path", bean.imagePath ?: "")
    }

    companion object {
        private val instance = PhotoShareManager()

        fun getInstance() = instance
    }
}
