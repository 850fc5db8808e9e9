package app.util.common.common

object NetworkUtils {
    /** True when the device has a connected network. */
    fun isNetworkAvailable(): Boolean = com.blankj.utilcode.util.NetworkUtils.isConnected()
}
