/*
 * Confirm-dialog callback that, on confirmation, passes a FoldDeleteAction for the chosen menu
 * item to FeedbackRepository.checkLogin.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.repository.feedback.login.FeedbackRepository
import com.widget.dialog.common.ConfirmDialog

class FoldDeleteCallback(val menu: FoldMenuCallback) : ConfirmDialog.Callback {
    val parent get() = menu
    override fun onConfirm() {
        val activity = menu.listener.fragment.requireActivity()
        FeedbackRepository.checkLogin(activity, FoldDeleteAction(this))
    }
}
