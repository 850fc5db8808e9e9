package com.yerafas.cvavdaf.hhsfafasf

typealias LocationIdentyResponse = com.client.data.model.LocationIdentyResponse
