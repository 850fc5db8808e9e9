package com.client.data.model

/** A user's feedback as sent to the backend. */
class FeedbackRequest(val content: String, val contact: String = "", val type: Int = 1)
