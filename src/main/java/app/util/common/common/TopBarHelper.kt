package app.util.common.common

import android.app.Activity
import android.widget.RelativeLayout
import toolkit.util.common.helper.HomeStyle

object TopBarHelper {
    fun setup(activity: Activity, topBar: RelativeLayout) = HomeStyle.apply(activity, topBar)
}
