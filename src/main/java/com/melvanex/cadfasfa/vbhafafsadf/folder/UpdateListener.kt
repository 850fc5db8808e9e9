package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.Observer
import appkit.update.common.common.BillBean
import appkit.util.common.common.VersionChecker
import com.appmodel.data.bean.VersionInfo
import com.google.gson.Gson
import com.mivatra.cvadfefafasd.carquality.AppConfigViewModel
import common.util.android.tools.ToastUtils
import common.util.app.helper.RefreshEventBus
import common.util.app.helper.VersionHelper

/** "检查更新": the 工具 tab's version check; the installed version when there is no newer one. */
class UpdateListener(private val activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        // A new view model each tap, so each tap gets one fresh answer.
        AppConfigViewModel().getConfigLiveData().observe(activity, Observer {
            val info = Gson().fromJson(it.configValue, VersionInfo::class.java)
            val version = VersionHelper.getVersionName()
            if (it.status == 1 && info?.versionId != null && VersionChecker.needsUpdate(version, info.versionId!!)) {
                BillBean(activity, info.versionId, info.versionBody, info.downloadUrl, info.mustUpdate).show()
            } else {
                ToastUtils.show("当前版本 V $version")
            }
        })
    }
}
