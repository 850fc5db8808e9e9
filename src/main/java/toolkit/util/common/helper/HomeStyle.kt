package toolkit.util.common.helper

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils

object HomeStyle {
    /** Gives the status bar the colour of the screen's top bar and keeps the screen, top bar first, below it. */
    fun apply(activity: Activity, topBar: View) {
        (topBar.background as? ColorDrawable)?.let { BarUtils.setStatusBarColor(activity, it.color) }
        BarUtils.addMarginTopEqualStatusBarHeight(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
}
