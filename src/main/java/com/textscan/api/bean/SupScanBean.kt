package com.textscan.api.bean

/** The general-recognition answer of the OCR service: `words_result[].words`. */
class SupScanBean {
    var words_result: List<Words>? = null

    class Words {
        var words: String? = null
    }
}
