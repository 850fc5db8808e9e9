/*
 * View click listener that hands a new BatchModeAction and the activity to
 * FeedbackRepository.runWithCheck.
 */
package com.lorvaren.ui.feature.home

import android.view.View
import common.feedback.data.repository.FeedbackRepository

class BatchModeClickListener(val activity: FoldDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        FeedbackRepository.runWithCheck(activity, BatchModeAction(this))
    }
}
