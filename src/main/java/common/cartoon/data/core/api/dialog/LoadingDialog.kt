package common.cartoon.data.core.api.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A spinner with "漫画生成中..." that the user cannot close.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setCancelable(false)
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = "漫画生成中..." })
        })
    }
}
