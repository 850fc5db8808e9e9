package core.util.lib.tools

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object BillBean {
    /** True when every one of the permissions is granted. */
    fun hasPermission(permissions: Array<String>, context: Context): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
