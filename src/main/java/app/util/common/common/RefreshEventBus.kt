package app.util.common.common

import com.blankj.utilcode.util.SPUtils

/** First-run flags, kept in the app's preferences. */
object RefreshEventBus {
    fun put(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }
}
