/*
 * Handles a click by running a CreateFolderDialogTask built with this listener, but only when
 * FeedbackRepository.runIfAllowed permits it for the activity.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View
import scanner.util.base.common.FeedbackRepository

class CreateFolderClickListener(val fragment: FoldFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeedbackRepository.runIfAllowed(fragment.requireActivity()) {
            CreateFolderDialogTask(this).invoke()
        }
    }
}
