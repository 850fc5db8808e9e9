/*
 * Stores a boolean flag under its key in the default SPUtils preference store.
 */
package toolkit.util.common.helper

import com.blankj.utilcode.util.SPUtils

object PreferenceUtils {
    fun putFlag(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }
}
