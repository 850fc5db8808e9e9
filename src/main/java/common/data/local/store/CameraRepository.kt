package common.data.local.store

import common.util.app.helper.SpStore

/** Deleting the account ends the login: the same values that 退出登录 clears. */
object CameraRepository {
    fun clearLogin() {
        SpStore.put("is_login", false)
        SpStore.put("login_token", "")
        SpStore.put("login_phone", "")
    }
}
