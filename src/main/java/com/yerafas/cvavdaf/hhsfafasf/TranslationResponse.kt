package com.yerafas.cvavdaf.hhsfafasf

typealias TranslationResponse = com.client.data.model.TranslationResponse
