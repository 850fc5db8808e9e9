package common.util.app.helper

import com.blankj.utilcode.util.ActivityUtils

/** The app's open activities (tracked by utilcode). */
class AppManager private constructor() {
    /** Finishes every open activity. */
    fun clearAll() {
        ActivityUtils.finishAllActivities()
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
