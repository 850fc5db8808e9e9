// Stand-in for the app's feed-ad loader (no ad SDK here): the slot gets a plain view reading "广告".
package appkit.feed.common.common

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object FeedbackRepository {
    fun load(activity: Activity, container: FrameLayout, count: Int) {
        container.removeAllViews()
        container.addView(TextView(activity).apply { text = "广告"; gravity = Gravity.CENTER })
    }
}
