/*
 * Click callback that hands a new ChoosePhotoAction and the activity to
 * FeedbackRepository.runWithCheck.
 */
package com.lorvaren.ui.feature.home

import common.base.util.ui.ClickUtil
import common.feedback.data.repository.FeedbackRepository

class ChoosePhotoClickListener(val activity: FoldDetailActivity) : ClickUtil.OnClickCallback {
    override fun onClick() {
        FeedbackRepository.runWithCheck(activity, ChoosePhotoAction(this))
    }
}
