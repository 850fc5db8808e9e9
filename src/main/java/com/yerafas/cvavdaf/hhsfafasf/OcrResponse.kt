package com.yerafas.cvavdaf.hhsfafasf

/** Answer of the recognition service: its log id and the recognized result. */
class OcrResponse(val log_id: Long = 0, val result: String? = null)
