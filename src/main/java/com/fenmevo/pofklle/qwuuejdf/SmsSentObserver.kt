/*
 * Shows one fixed success toast for any emitted value, ignoring its content.
 */
package com.fenmevo.pofklle.qwuuejdf

import androidx.lifecycle.Observer

import common.util.android.tools.ToastUtils

object SmsSentObserver : Observer<Any> {
    override fun onChanged(msg: Any?) {
        ToastUtils.show("短信发送成功")
    }
}
