/*
 * GalleryActivity is another name for FoldDetailActivity.
 */
package com.lorvaren.ui.feature.home

typealias GalleryActivity = FoldDetailActivity
