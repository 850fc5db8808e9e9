/*
 * PhotoDetailActivity names the folder package's PhotoPreviewActivity.
 */
package com.lorvaren.ui.feature.home

typealias PhotoDetailActivity = com.melvanex.cadfasfa.vbhafafsadf.folder.PhotoPreviewActivity
