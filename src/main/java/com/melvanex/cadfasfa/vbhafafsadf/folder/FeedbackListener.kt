/*
 * On click, starts FeedbackActivity with no feedbackType extra, so the feedback is sent as type 1.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.content.Intent
import common.util.app.helper.RefreshEventBus

/** "意见反馈". */
class FeedbackListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
