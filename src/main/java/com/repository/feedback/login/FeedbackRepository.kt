package com.repository.feedback.login

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.fenmevo.pofklle.qwuuejdf.LoginActivity

/** Runs an action that needs a logged-in user; a logged-out user is sent to the login screen instead. */
object FeedbackRepository {
    fun checkLogin(activity: Activity, action: () -> Unit) {
        if (SPUtils.getInstance().getBoolean("is_login")) action()
        else activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
