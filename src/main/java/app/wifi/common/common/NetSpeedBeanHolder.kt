package app.wifi.common.common

import android.content.Context
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.Utils

/** The network being tested: the current Wi-Fi's name and the last measured rate. */
class NetSpeedBeanHolder private constructor() {
    private var speed = 0f

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    /** The connected Wi-Fi's name, or "未连接WiFi" when there is none. */
    fun name(): String {
        val wifi = Utils.getApp().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifi.connectionInfo?.ssid?.removeSurrounding("\"")
        return if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") "未连接WiFi" else ssid
    }

    companion object {
        private val instance = NetSpeedBeanHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
