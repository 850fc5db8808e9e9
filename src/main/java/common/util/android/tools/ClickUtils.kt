package common.util.android.tools

import android.view.View

/** Click binding with a no-argument callback. */
object ClickUtils {
    interface OnClick {
        fun onClick()
    }

    fun setOnClickListener(view: View, onClick: OnClick) {
        view.setOnClickListener { onClick.onClick() }
    }
}
