package app.util.common.common

import android.view.View

object ClickBinder {
    interface OnClick {
        fun onClick()
    }

    fun bind(view: View, listener: OnClick) {
        view.setOnClickListener { listener.onClick() }
    }
}
