/*
 * When its action fires, offers a fixed plain-text recommendation through the system share
 * chooser, started from the given UserCenterActivity.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.content.Intent
import common.util.app.helper.RefreshEventBus

/** "邀请好友": shares an invitation text. */
class InviteListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "我在用文档扫描助手扫描文件、识别文字，推荐你也试试！")
        activity.startActivity(Intent.createChooser(share, "邀请好友"))
    }
}
