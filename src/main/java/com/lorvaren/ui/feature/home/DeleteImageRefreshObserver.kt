/*
 * On "delete_iamge", sets "isrefresh" in RefreshEventBus and keeps listener.owner.owner open,
 * reloading it through GalleryActivity.
 */
package com.lorvaren.ui.feature.home

import androidx.lifecycle.Observer
import appbase.common.event.bus.RefreshEventBus

class DeleteImageRefreshObserver(val listener: GalleryActivityListener) : Observer<String> {
    override fun onChanged(s: String) {
       if ("delete_iamge" == s) {
            RefreshEventBus.put("isrefresh", true)
            GalleryActivity.reload(listener.owner.owner)
            // getAdapter must return non-null here, or !! throws NullPointerException.
            GalleryActivity.getAdapter(listener.owner.owner)!!
                .notifyDataSetChanged()
        }
    }
}
