package com.yerafas.cvavdaf.hhsfafasf

typealias CarQualityResponse = com.client.data.model.CarQualityResponse
