/*
 * Lets this package refer to the lorvaren about screen as AboutActivity.
 */
package com.scanner.app.ui.about

typealias AboutActivity = com.lorvaren.ui.feature.about.AboutActivity
