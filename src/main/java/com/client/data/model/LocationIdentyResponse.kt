package com.client.data.model

/** Answer of the recognition service: its log id and the recognized result. */
class LocationIdentyResponse(val log_id: Long = 0, val result: String? = null)
