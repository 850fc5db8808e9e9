package common.data.local.store

import common.util.app.helper.SpStore

/** The account's enabled state: a disabled (deleted) account is no longer logged in. */
object CameraRepository {
    fun setEnabled(enabled: Boolean) {
        if (enabled) return
        // The same values that 退出登录 clears.
        SpStore.put("is_login", false)
        SpStore.put("login_token", "")
        SpStore.put("login_phone", "")
    }
}
