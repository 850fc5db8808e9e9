/*
 * Tests the login screen against a local server on PORT: field validation and button state, the
 * SMS countdown, and login with a wrong code, the right code and a stale stored token.
 * requestCode() is the shared step. It fills in the phone, sends the SMS, waits for the success
 * toast, then reads the issued code from the server's test endpoint. Tests can then type either
 * the right code or a code that is deliberately wrong. The class subscribes to LoginEvent on the
 * default EventBus to see the broadcast sent on login, and waitFor covers the network round trips.
 */
package com.fenmevo.pofklle.qwuuejdf

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.yerafas.cvavdaf.hhsfafasf.LoginEvent
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.R
import common.util.android.tools.SpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

class LoginActivityTest : AppTest() {
    private val phone = "13800138000"
    /**
     * Set only by onLogin, and only while this instance is registered on the bus; it stays null
     * otherwise.
     */
    private var event: LoginEvent? = null

    @Subscribe
    fun onLogin(e: LoginEvent) { event = e }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Sends the SMS and returns the code the server issued for the phone. */
    private fun LoginActivity.requestCode(): String {
        type(R.id.et_phone, phone)
        click(R.id.tv_get_sms)
        waitFor { ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        // Read after the success toast, so the code belongs to this send.
        return URL("http://127.0.0.1:$PORT/test/sms?phone=$phone").readText().trim()
    }

    @Test
    fun buttonAndValidation() {
        val a = open()
        val button = a.findViewById<TextView>(R.id.tv_btn)
        // A 10-digit phone with a 4-digit code leaves the button disabled. The 11th digit enables
        // it, and a 3-digit code disables it again.
        a.type(R.id.et_phone, "1380013800"); a.type(R.id.et_sms, "1234")
        assertFalse(button.isEnabled)
        a.type(R.id.et_phone, phone)
        assertTrue(button.isEnabled)
        a.type(R.id.et_sms, "123")
        assertFalse(button.isEnabled)
        // performClick runs the listener even on a disabled view. The checks fire in order:
        // agreement first, then phone, then code. With a valid phone, the code toast shows; with
        // phone "123", the phone toast shows instead.
        a.click(R.id.tv_btn)
        assertEquals("登录需要同意用户协议", ShadowToast.getTextOfLatestToast())
        a.click(R.id.iv_select_agree)
        a.click(R.id.tv_btn)
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast())
        a.type(R.id.et_phone, "123")
        a.click(R.id.tv_btn)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        a.type(R.id.et_phone, "12345678901")
        // An 11-digit number can still fail the phone rule, and the SMS button refuses it before
        // sending anything.
        a.click(R.id.tv_get_sms)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendSmsStartsCountdown() {
        val a = open()
        a.requestCode()
        // Straight after the send, the countdown shows 59 seconds and resending is blocked.
        assertEquals("重新获取（59s）", a.findViewById<TextView>(R.id.tv_get_sms).text.toString())
        assertFalse(a.canResend)
    }

    @Test
    fun wrongCodeShowsServerError() {
        val a = open()
        val code = a.requestCode()
        a.click(R.id.iv_select_agree)
        // Adds one modulo 10000 and pads to four digits, so the result always differs from the
        // real code but keeps its form: 0999 becomes 1000, and 9999 becomes 0000.
        a.type(R.id.et_sms, ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        a.click(R.id.tv_btn)
        // Waits for any toast other than the SMS success one, which is the server's reply to the
        // login.
        waitFor { ShadowToast.getTextOfLatestToast() != "短信发送成功" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun rightCodeLogsInAfterFetchingToken() {
        // Registered before the activity opens, so the LoginEvent posted on success is caught.
        EventBus.getDefault().register(this)
        val a = open()
        a.click(R.id.iv_select_agree)
        a.type(R.id.et_sms, a.requestCode())
        a.click(R.id.tv_btn)
        waitFor { a.isFinishing }
        EventBus.getDefault().unregister(this)
        assertEquals(200, shadowOf(a).resultCode)
        assertEquals("isLogin", event!!.message)
        assertTrue(SPUtils.getInstance().getBoolean("is_login"))
        assertEquals(phone, SpHelper.getString("login_phone"))
        assertTrue(SpHelper.getString("login_token").isNotEmpty())
    }

    @Test
    fun expiredTokenIsRenewedAndLoginRetried() {
        // A stale token is planted first. The login must still end with result 200 and a different
        // stored token, which shows the token was renewed and the login sent again.
        SpHelper.put("login_token", "stale")
        val a = open()
        a.click(R.id.iv_select_agree)
        a.type(R.id.et_sms, a.requestCode())
        a.click(R.id.tv_btn)
        waitFor { a.isFinishing }
        assertEquals(200, shadowOf(a).resultCode)
        assertTrue(SpHelper.getString("login_token") != "stale")
    }
}
