package common.util.app.helper

import android.view.View

/** Click binding of the user center's rows. */
object RefreshEventBus {
    abstract class ClickCallback {
        abstract fun onAction()
    }

    fun bindClick(view: View, callback: ClickCallback) {
        view.setOnClickListener { callback.onAction() }
    }
}
