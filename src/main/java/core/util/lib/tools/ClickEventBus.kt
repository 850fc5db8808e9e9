/*
 * Binds an OnClickListener to a view by wrapping it in ViewClicks' lambda overload, so each tap
 * calls onClick.
 */
package core.util.lib.tools

import android.view.View
import common.ui.data.core.ViewClicks

object ClickEventBus {
    interface OnClickListener {
        fun onClick()
    }

    fun bindClick(view: View, listener: OnClickListener) {
        ViewClicks.setOnClick(view) { listener.onClick() }
    }
}
