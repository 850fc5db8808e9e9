/*
 * Click callback that hands a new AddPhotoAction and the activity to
 * FeedbackRepository.runWithCheck.
 */
package com.lorvaren.ui.feature.home

import common.base.util.ui.ClickUtil
import common.feedback.data.repository.FeedbackRepository

class AddPhotoClickListener(val activity: FoldDetailActivity) : ClickUtil.OnClickCallback {
    override fun onClick() {
        FeedbackRepository.runWithCheck(activity, AddPhotoAction(this))
    }
}
