package common.util.android.tools

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Draws the screen under a transparent status bar with dark icons; setPadding keeps a view below it. */
object StatusBar {
    fun setPadding(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    fun init(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
        BarUtils.setStatusBarLightMode(activity, true)
    }
}
