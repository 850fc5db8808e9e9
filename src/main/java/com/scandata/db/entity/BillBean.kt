package com.scandata.db.entity

/**
 * One row of the local store (table "bill", see app.data.local.store.PhotoDatabase): a scanned
 * document or a folder. [images] is a JSON array of page paths, [content] a JSON array of child
 * records.
 */
open class BillBean {
    var id: Int? = null
    var name: String? = null
    var time: Long = 0
    var type: Int = 0
    var isFlag: Boolean = false
    var isChecked: Boolean = false
    var isFixed: Boolean = false
    var sortIndex: Int = 0
    var imagePath: String? = null
    var images: String? = null
    var content: String? = null
    var remark: String = ""
    var isSynced: Boolean = false

    var billName: String?
        get() = name
        set(value) { name = value }
    var createTime: Long
        get() = time
        set(value) { time = value }
    var json: String?
        get() = images
        set(value) { images = value }
    var childJson: String?
        get() = content
        set(value) { content = value }
    var childrenJson: String?
        get() = content
        set(value) { content = value }
    val isFolder: Boolean
        get() = isFlag
    val sortKey: Comparable<*>?
        get() = sortIndex

    fun name() = name
    fun sortName() = name
    fun cover() = imagePath
    fun imagesJson() = images
    fun folderJson() = content
    fun photoId() = id ?: 0

    companion object {
        const val SAVE_FILE_ERROR = 1
        const val SAVE_MIC_FILE_ERROR = 2
    }
}
