package appcore.event.bus.core

import com.blankj.utilcode.util.SPUtils

/**
 * Refresh flags ("isrefresh" after a save or a delete), kept in the app's preferences so that a
 * list screen can read them when it comes back.
 */
object RefreshEventBus {
    fun post(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }

    fun put(key: String, value: Boolean) = post(key, value)
}
