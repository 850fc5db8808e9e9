package com.client.data.model

/** Data of a translation answer: its log id and the translated result. */
class TranslationResponse(val log_id: Long = 0, val result: String? = null)
