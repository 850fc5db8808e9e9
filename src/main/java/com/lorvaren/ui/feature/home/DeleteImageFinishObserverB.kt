/*
 * A second name for DeleteImageCloseObserver; both names refer to one type.
 */
package com.lorvaren.ui.feature.home

typealias DeleteImageFinishObserverB = DeleteImageCloseObserver
