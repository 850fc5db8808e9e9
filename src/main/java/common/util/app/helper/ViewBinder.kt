package common.util.app.helper

import android.app.Activity
import android.view.View
import common.util.android.tools.StatusBar

object ViewBinder {
    /** Draws the screen under the status bar and keeps the top bar below it. */
    fun bindTop(activity: Activity, top: View) {
        StatusBar.init(activity)
        StatusBar.setPadding(activity, top)
    }
}
