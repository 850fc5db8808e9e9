package com.vasdfafewqads.cvasfdf.xcvxafdfaf

typealias LoadingDialogBuilder = com.uikit.common.dialog.LoadingDialogBuilder
