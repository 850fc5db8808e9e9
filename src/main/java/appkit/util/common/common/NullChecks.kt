package appkit.util.common.common

import com.blankj.utilcode.util.SPUtils

object NullChecks {
    fun put(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }
}
