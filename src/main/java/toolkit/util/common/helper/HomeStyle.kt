package toolkit.util.common.helper

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.blankj.utilcode.util.BarUtils

object HomeStyle {
    /** Gives the status bar the colour of the screen's top bar. */
    fun apply(activity: Activity, topBar: View) {
        (topBar.background as? ColorDrawable)?.let { BarUtils.setStatusBarColor(activity, it.color) }
    }
}
