/*
 * On click, passes the fragment's activity and a ShowSearchAction to
 * CameraRepository.runWithActivity; requireActivity throws if the fragment is detached.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View

import app.util.common.helper.CameraRepository

class SearchClickListener(val fragment: FoldFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        CameraRepository.runWithActivity(fragment.requireActivity(), ShowSearchAction(this))
    }
}
