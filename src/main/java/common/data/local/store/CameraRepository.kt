package common.data.local.store

import com.blankj.utilcode.util.SPUtils

/** The account's enabled flag, cleared when the user deletes the account. */
object CameraRepository {
    fun setEnabled(enabled: Boolean) {
        SPUtils.getInstance().put("account_enabled", enabled)
    }
}
