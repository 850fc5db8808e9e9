package com.dallevan.app.screen.edit

/** Why a save of a T failed: a category (ZztViewModel.CATEGORY_UNCATCH, BillBean.SAVE_FILE_ERROR, ...) and a message. */
class ZztError<T>(val category: Int, val message: String?) {
    override fun toString() = message ?: ""
}
