/*
 * Handles a click by running ShowSelectedFilesTask for the fragment, but only when
 * FeedbackRepository.runIfAllowed permits it for the activity.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View
import scanner.util.base.common.FeedbackRepository

class SelectFilesClickListener(private val fragment: FoldFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeedbackRepository.runIfAllowed(fragment.requireActivity()) {
            ShowSelectedFilesTask(fragment).invoke()
        }
    }
}
