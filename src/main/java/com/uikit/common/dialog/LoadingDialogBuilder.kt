package com.uikit.common.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A loading dialog (a DialogFragment) with a progress text: "加载中 i/max", or "加载中 n%" for
 * type 3.
 */
class LoadingDialogBuilder(private val activity: Activity, private val type: Int = 0) {
    private val fragment = LoadingFragment()

    fun show(manager: FragmentManager) {
        if (!fragment.isAdded) fragment.showNow(manager, "loading")
    }

    fun dismiss() {
        if (fragment.isAdded) fragment.dismissAllowingStateLoss()
    }

    fun setProgress(progress: Int, max: Int) {
        fragment.text = if (type == 3) "加载中 ${if (max > 0) progress * 100 / max else 0}%" else "加载中 $progress/$max"
    }

    class LoadingFragment : DialogFragment() {
        var text = "加载中"
            set(value) {
                field = value
                (view as? TextView)?.text = value
            }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply {
                gravity = Gravity.CENTER
                textSize = 16f
                setPadding(64, 48, 64, 48)
                text = this@LoadingFragment.text
            }
    }
}
