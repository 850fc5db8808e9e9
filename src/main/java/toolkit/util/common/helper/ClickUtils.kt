/*
 * Binds an OnClick to a view, so each tap on it calls onClick once.
 */
package toolkit.util.common.helper

import android.view.View

object ClickUtils {
    interface OnClick {
        fun onClick()
    }

    fun click(view: View, listener: OnClick) {
        view.setOnClickListener { listener.onClick() }
    }
}
