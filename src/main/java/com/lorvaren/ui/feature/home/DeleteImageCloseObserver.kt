/*
 * Matches "delete_iamge" exactly and case-sensitively; on a match it stores true under "isrefresh"
 * in RefreshEventBus and finishes listener.owner.owner.
 */
package com.lorvaren.ui.feature.home

import androidx.lifecycle.Observer
import appbase.common.event.bus.RefreshEventBus

class DeleteImageCloseObserver(val listener: GalleryActivityListener) : Observer<String> {
    override fun onChanged(s: String) {
       if ("delete_iamge" == s) {
            RefreshEventBus.put("isrefresh", true)
            listener.owner.owner.finish()
        }
    }
}
