/*
 * When its action fires, opens the in-app web page keyed "privacy_agreement" under the title 隐私政策.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import common.ui.page.web.browser.WebViewActivity
import common.util.app.helper.RefreshEventBus

/** "隐私政策". */
class PrivacyListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        WebViewActivity.start(activity, "privacy_agreement", "隐私政策", 0)
    }
}
