package com.client.data.model

/** Data of a login or token answer. */
class LoginResult(val token: String = "")
