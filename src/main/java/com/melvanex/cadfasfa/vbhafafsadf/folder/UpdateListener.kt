package com.melvanex.cadfasfa.vbhafafsadf.folder

import common.util.android.tools.ToastUtils
import common.util.app.helper.RefreshEventBus
import common.util.app.helper.VersionHelper

/** "检查更新": shows the installed version. */
class UpdateListener(activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        ToastUtils.show("当前版本 V ${VersionHelper.getVersionName()}")
    }
}
