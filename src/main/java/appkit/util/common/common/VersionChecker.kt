package appkit.util.common.common

import android.app.Activity
import appkit.update.common.common.BillBean
import com.appmodel.data.bean.ConfigEntity
import com.appmodel.data.bean.VersionInfo
import com.google.gson.Gson

object VersionChecker {
    /**
     * True when [latest] is newer than [current]. Versions are compared part by part as numbers
     * ("1.10" is newer than "1.9"); a missing or non-numeric part counts as 0.
     */
    fun needsUpdate(current: String, latest: String): Boolean {
        val a = current.split(".")
        val b = latest.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return y > x
        }
        return false
    }

    /**
     * Shows the update dialog when [config] is active (status 1) and its version record is newer
     * than the installed version, and returns it; else null.
     */
    fun showUpdate(activity: Activity, config: ConfigEntity): BillBean? {
        val info = Gson().fromJson(config.configValue, VersionInfo::class.java)
        if (config.status != 1 || info?.versionId == null || !needsUpdate(AppInfo.getVersionName(), info.versionId!!)) return null
        return BillBean(activity, info.versionId, info.versionBody, info.downloadUrl, info.mustUpdate).also { it.show() }
    }
}
