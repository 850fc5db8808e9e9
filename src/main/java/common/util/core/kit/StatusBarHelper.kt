package common.util.core.kit

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

/**
 * Draws the screen under a transparent status bar and moves its top view down by the bar's height
 * (also reached as common.ui.data.core.LayoutHelper and core.util.lib.tools.RefreshEventBus).
 */
object StatusBarHelper {
    fun adjustTop(activity: Activity, top: View) {
        BarUtils.transparentStatusBar(activity)
        BarUtils.addMarginTopEqualStatusBarHeight(top)
    }

    fun bind(activity: Activity, top: View) = adjustTop(activity, top)

    fun bindLayout(activity: Activity, top: View) = adjustTop(activity, top)
}
