/*
 * Lets this package name the shared loading dialog builder directly.
 */
package com.dialogkit.widget.loading

typealias LoadingDialogBuilder = com.uikit.common.dialog.LoadingDialogBuilder
