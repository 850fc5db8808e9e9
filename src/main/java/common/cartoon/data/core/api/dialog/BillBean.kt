package common.cartoon.data.core.api.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * Tells that the comic picture could not be made.
 */
class BillBean(private val activity: Activity) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("合成失败")
            .setMessage("漫画生成失败，请换一张清晰的正脸照片或稍后重试")
            .setPositiveButton("我知道了", null)
            .show()
    }
}
