package com.yerafas.cvavdaf.hhsfafasf

typealias RedWineResponse = com.client.data.model.RedWineResponse
