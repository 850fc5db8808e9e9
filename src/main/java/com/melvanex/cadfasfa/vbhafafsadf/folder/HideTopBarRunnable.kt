/*
 * Swaps the fragment's top bar for its search bar: it passes the search icon to
 * CameraRepository.hideView, empties the search text, hides the top layout and shows the search
 * layout, reaching each view through the listener's fragment.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.ys.scan.xiashen.R

import app.util.common.helper.CameraRepository

class HideTopBarRunnable(val action: ShowSearchAction) : Runnable {
    override fun run() {
        CameraRepository.hideView(action.listener.fragment.findCachedViewById(R.id.iv_search) as ImageView)
        (action.listener.fragment.findCachedViewById(R.id.et_search_content) as EditText).setText("")
        (action.listener.fragment.findCachedViewById(R.id.ly_top) as LinearLayout).visibility = View.GONE
        (action.listener.fragment.findCachedViewById(R.id.ly_search) as LinearLayout).visibility = View.VISIBLE
    }
}
