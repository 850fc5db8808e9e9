/*
 * Reacts only to the value "save_insert" by dismissing any loading dialog, posting a refresh event
 * and finishing the activity, with result 999 set for modes 2 and 4.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import androidx.lifecycle.Observer
import applib.event.core.base.RefreshEventBus

/**
 * Save结果观察者，处理保存后的逻辑。
 */
class SaveResultObserver(val owner: SaveResultHolder) : Observer<String> {
    override fun onChanged(t: String) {
        if ("save_insert" == t) {
            val loadingDialog = CardEditActivity.getLoadingDialog(owner.activity)
            loadingDialog?.dismiss()
            RefreshEventBus.post("isrefresh", true)
            val intent = Intent()
            when (owner.mode) {
                4 -> {
                    // Mode 4 sends the selected photos, or the current photo when none are
                    // selected, while mode 2 sends an empty intent.
                    if (CardEditActivity.getSelectedPhotos(owner.activity) != null) {
                        intent.putExtra(
                            "photos",
                            CardEditActivity.getSelectedPhotos(owner.activity)
                        )
                    } else {
                        intent.putExtra(
                            "photos",
                            CardEditActivity.getPhoto(owner.activity)
                        )
                    }
                    owner.activity.setResult(999, intent)
                }
                2 -> owner.activity.setResult(999, intent)
            }
            // Finishing happens for every mode; modes other than 2 and 4 finish without setting a
            // result here.
            owner.activity.finish()
        }
    }

}
