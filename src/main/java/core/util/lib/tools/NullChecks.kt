package core.util.lib.tools

import com.blankj.utilcode.util.SPUtils

/**
 * First-run flags in the app's one preference store.
 */
object NullChecks {
    fun putBoolean(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }

    fun getBoolean(key: String): Boolean = SPUtils.getInstance().getBoolean(key, false)
}
