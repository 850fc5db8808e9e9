package common.data.local.store

import com.blankj.utilcode.util.SPUtils

/** The user center's agreement check, kept in the preferences. */
class UserSettings private constructor() {
    fun setFlag(agreed: Boolean) {
        SPUtils.getInstance().put("agreement_flag", agreed)
    }

    fun isAgreed(): Boolean = SPUtils.getInstance().getBoolean("agreement_flag")

    companion object {
        private val instance = UserSettings()

        @JvmStatic
        fun getInstance(): UserSettings = instance
    }
}
