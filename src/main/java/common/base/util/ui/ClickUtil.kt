package common.base.util.ui

import android.view.View

/**
 * Binds a view's clicks to a callback.
 */
object ClickUtil {
    interface OnClickCallback {
        fun onClick()
    }

    fun setOnClick(view: View, callback: OnClickCallback) {
        view.setOnClickListener { callback.onClick() }
    }
}
