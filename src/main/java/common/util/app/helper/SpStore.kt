package common.util.app.helper

import com.blankj.utilcode.util.SPUtils

/** The login session (login_token, is_login, login_phone) in the app's preferences; SpHelper is the same store. */
object SpStore {
    fun put(key: String, value: Any) {
        if (value is Boolean) SPUtils.getInstance().put(key, value) else SPUtils.getInstance().put(key, value.toString())
    }

    fun getString(key: String): String = SPUtils.getInstance().getString(key)
}
