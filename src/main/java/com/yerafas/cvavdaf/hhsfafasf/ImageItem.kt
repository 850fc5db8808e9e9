package com.yerafas.cvavdaf.hhsfafasf

/**
 * One image row of a picker or batch list: its file, shown name and format, and its choice state.
 */
class ImageItem {
    var path: String? = null
    var name: String? = null
    var format: String? = null
    var isChoose = false
    var isShowChoose = false
}
