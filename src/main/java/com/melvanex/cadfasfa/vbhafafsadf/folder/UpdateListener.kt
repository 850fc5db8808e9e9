package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer
import appkit.util.common.common.VersionChecker
import com.mivatra.cvadfefafasd.carquality.AppConfigViewModel
import common.util.android.tools.ToastUtils
import common.util.app.helper.RefreshEventBus
import common.util.app.helper.VersionHelper

/** "检查更新": the 工具 tab's version check; the installed version when there is no newer one. */
class UpdateListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        // A new view model each tap, so each tap gets one fresh answer.
        AppConfigViewModel().getConfigLiveData().observe(activity, Observer {
            if (VersionChecker.showUpdate(activity, it) == null) ToastUtils.show("当前版本 V ${VersionHelper.getVersionName()}")
        })
    }
}
