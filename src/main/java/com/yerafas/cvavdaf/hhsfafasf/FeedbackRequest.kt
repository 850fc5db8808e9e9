package com.yerafas.cvavdaf.hhsfafasf

typealias FeedbackRequest = com.client.data.model.FeedbackRequest
