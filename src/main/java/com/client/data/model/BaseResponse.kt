package com.client.data.model

/** The backend's answer wrapper: a status code (200, or 0 for translations), its message and the data. */
class BaseResponse<T>(val code: Int, val message: String?, val data: T)
