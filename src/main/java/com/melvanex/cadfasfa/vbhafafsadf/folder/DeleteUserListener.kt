/*
 * On click, only opens the user center's logout confirmation dialog.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import common.util.app.helper.RefreshEventBus

/** "注销账号": asks for confirmation first. */
class DeleteUserListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        activity.showLogoutDialog()
    }
}
