package common.ui.data.core

import android.view.View

/**
 * Click binding shared by the screens (also reached as common.util.core.kit.ClickBinder).
 */
object ViewClicks {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) {
        view.setOnClickListener { listener.onClick() }
    }

    fun setOnClick(view: View, block: () -> Unit) {
        view.setOnClickListener { block() }
    }
}
