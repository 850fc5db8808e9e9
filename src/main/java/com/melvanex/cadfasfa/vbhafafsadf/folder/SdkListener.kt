/*
 * When its action fires, opens the in-app web page keyed "sdk_list" under the title 第三方SDK目录.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import common.ui.page.web.browser.WebViewActivity
import common.util.app.helper.RefreshEventBus

/** "第三方SDK目录". */
class SdkListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        WebViewActivity.start(activity, "sdk_list", "第三方SDK目录", 0)
    }
}
