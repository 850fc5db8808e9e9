/*
 * On click, opens the "detailed_list" page in WebViewActivity, titled with the personal
 * information collection list.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import common.ui.page.web.browser.WebViewActivity
import common.util.app.helper.RefreshEventBus

/** "个人信息收集清单". */
class DetailedListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        WebViewActivity.start(activity, "detailed_list", "个人信息收集清单", 0)
    }
}
