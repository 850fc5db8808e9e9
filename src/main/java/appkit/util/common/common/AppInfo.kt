package appkit.util.common.common

import com.blankj.utilcode.util.AppUtils

object AppInfo {
    /** The installed version name, from the manifest. */
    fun getVersionName(): String = AppUtils.getAppVersionName()
}
