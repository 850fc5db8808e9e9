package com.yerafas.cvavdaf.hhsfafasf

typealias StretchRestoreResponse = com.client.data.model.StretchRestoreResponse
