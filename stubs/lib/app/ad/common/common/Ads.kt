// Stand-in for the app's ad service (no ad SDK here): the ad gates run their block at once and a
// banner slot gets a plain view reading "广告".
package app.ad.common.common

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** Would show an ad before the action; runs the action. */
fun FragmentActivity.runWithAd(block: () -> Unit) = block()

/** Would show an ad when a task finishes; runs the block. */
fun FragmentActivity.runOnFinish(block: () -> Unit) = block()

/** Fills the banner slot with a plain "广告" view. */
fun FragmentActivity.showBanner(container: FrameLayout) {
    container.removeAllViews()
    container.addView(TextView(this).apply { text = "广告"; gravity = Gravity.CENTER })
}
