package common.util.app.helper

import android.os.Process

object AppExitHelper {
    /** Ends the app's process. */
    fun exitApp() {
        Process.killProcess(Process.myPid())
    }
}
