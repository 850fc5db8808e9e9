package com.dallevan.app.screen.edit

typealias BaseViewModel = com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel
