package com.yerafas.cvavdaf.hhsfafasf

typealias FeedbackBean = com.client.data.model.FeedbackRequest
