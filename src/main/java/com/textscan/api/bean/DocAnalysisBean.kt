package com.textscan.api.bean

/** The document-analysis answer of the OCR service: `results[].words.word`. */
class DocAnalysisBean {
    var results: List<Item>? = null

    class Item {
        var words: Words? = null
    }

    class Words {
        var word: String? = null
    }
}
