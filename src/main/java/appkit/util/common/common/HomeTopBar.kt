package appkit.util.common.common

import android.app.Activity
import android.widget.LinearLayout
import toolkit.util.common.helper.HomeStyle

object HomeTopBar {
    fun setup(activity: Activity, topBar: LinearLayout) = HomeStyle.apply(activity, topBar)
}
