package com.lorvaren.ui.feature.home

import android.content.Intent
import com.dallevan.app.screen.edit.CardEditActivity
import lib.bridge.util.core.AnalyticsBridge
import lib.camera.util.core.CameraHelper

class FoldDetailActivity {

    /**
     * Inner, so the callback reads this activity's mFlow, itemType and mPos when it fires.
     */
    inner class EditCallback : AnalyticsBridge.CameraRepository {

        override fun onReady() {
            // The editor's result returns to this activity's onActivityResult with request code
            // 1008.
            CameraHelper.runWithCamera(this@FoldDetailActivity) {
                // Reopen the card editor in edit mode with the current photos
                this@FoldDetailActivity.startActivityForResult(Intent(this@FoldDetailActivity, CardEditActivity::class.java).putExtra("photos", mFlow).putExtra("contentType", itemType).putExtra("cardType", mPos).putExtra("isEdit", true), 1008)
            }
        }
    }
}
