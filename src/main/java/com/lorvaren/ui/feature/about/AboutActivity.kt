/*
 * Builds the about screen in code with no layout file. A vertical, centred LinearLayout holds two
 * text views: the app name at 22sp, and "版本 " followed by the version name.
 */
package com.lorvaren.ui.feature.about

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import appkit.util.common.common.AppInfo
import com.blankj.utilcode.util.AppUtils

/** About screen: the app's name and version. */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { text = AppUtils.getAppName(); textSize = 22f })
            addView(TextView(context).apply { text = "版本 " + AppInfo.getVersionName() })
        })
    }
}
