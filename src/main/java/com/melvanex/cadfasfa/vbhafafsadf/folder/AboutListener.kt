/*
 * When its click callback fires, opens AboutActivity, using the user center activity as the
 * launching context.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.content.Intent
import com.lorvaren.ui.feature.about.AboutActivity
import common.util.app.helper.RefreshEventBus

/** "关于我们". */
class AboutListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
