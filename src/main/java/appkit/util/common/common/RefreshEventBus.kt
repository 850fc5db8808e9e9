package appkit.util.common.common

import android.view.View

object RefreshEventBus {
    interface Listener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: Listener) {
        view.setOnClickListener { listener.onClick() }
    }
}
