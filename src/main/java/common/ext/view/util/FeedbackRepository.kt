package common.ext.view.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import common.ui.page.web.browser.WebViewActivity

/** View helpers of the user center. */
object FeedbackRepository {
    /** Keeps the container's content above the navigation bar. */
    fun applyPadding(activity: Activity, container: FrameLayout) {
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, BarUtils.getNavBarHeight())
    }

    fun isLoggedIn(): Boolean = SPUtils.getInstance().getBoolean("is_login")

    fun bindSelect(button: ImageButton, onSelect: (View) -> Unit) {
        button.setOnClickListener(onSelect)
    }

    /** Opens the privacy policy page, then runs onShown. */
    fun showAgreement(activity: Activity, onShown: () -> Unit) {
        WebViewActivity.start(activity, "privacy_agreement", "隐私政策", 0)
        onShown()
    }

    /** 13812345678 -> 138****5678. */
    fun maskPhone(phone: String?): String = phone.orEmpty().replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
}
