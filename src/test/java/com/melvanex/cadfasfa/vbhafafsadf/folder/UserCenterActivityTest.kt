/*
 * Exercises UserCenterActivity and FeedbackActivity under Robolectric. Each test builds a screen,
 * clicks a row, then checks the started intent, toast, dialog or header text. Login state is set
 * by writing is_login and login_phone before open(), because a new screen reads them when it is
 * created. The update and feedback tests call the local server at PORT. The version it reports is
 * set through the stubserver.version property, which clearVersion removes after each test so that
 * it cannot reach the next one.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.fenmevo.pofklle.qwuuejdf.LoginActivity
import com.lorvaren.ui.feature.about.AboutActivity
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import common.data.local.store.UserSettings
import common.ui.page.web.browser.WebViewActivity
import common.util.app.helper.SpStore
import common.util.app.helper.VersionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

class UserCenterActivityTest : AppTest() {
    @After
    fun clearVersion() { System.clearProperty("stubserver.version") }

    /**
     * Each call builds a new screen. This is how the tests check what a fresh screen restores from
     * storage.
     */
    private fun open() = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the next intent this activity started, or null, and takes it off Robolectric's
     * queue, so each call sees only what its own click started.
     */
    private fun Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun loginLogoutRedrawsHeader() {
        val a = open()
        assertEquals("点击头像登录", a.text(R.id.tv_phone))
        a.findViewById<View>(R.id.iv_user_img).performClick()
        val login = shadowOf(a).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // The login screen is started for a result with request code 100. Delivering result code
        // 200 after the prefs are written makes the header redraw.
        assertEquals(100, login.requestCode)
        SpStore.put("is_login", true); SpStore.put("login_phone", "13800138000")
        shadowOf(a).receiveResult(login.intent, 200, null)
        // The phone number is masked to its first three and last four digits, with four asterisks
        // between them.
        assertEquals("138****8000", a.text(R.id.tv_phone))
        // Logout clears both prefs, restores the logged-out prompt and hides the logout row.
        a.click(R.id.tv_logout)
        assertFalse(SPUtils.getInstance().getBoolean("is_login"))
        assertEquals("", SpStore.getString("login_phone"))
        assertEquals("点击头像登录", a.text(R.id.tv_phone))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun agreementCheckIsKept() {
        // The check row opens the privacy agreement page and also records agreement, which a
        // second screen then shows as selected.
        val privacy = open().click(R.id.iv_check)
        assertEquals("privacy_agreement", privacy!!.getStringExtra("key"))
        assertTrue(UserSettings.getInstance().isAgreed())
        assertTrue(open().findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun deleteUserExitsAfterThreeSecondsLoggedOut() {
        SpStore.put("is_login", true); SpStore.put("login_phone", "13800138000")
        val a = open()
        a.click(R.id.rl_delete_user)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The kill waits three seconds of virtual time: at two seconds the process is still alive,
        // and at three it is killed and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertTrue(a.isFinishing)
        // A new screen shows the logged-out prompt, so removing the account also cleared the login
        // prefs.
        assertEquals("点击头像登录", open().text(R.id.tv_phone))
    }

    @Test
    fun checkUpdateShowsDialogOrInstalledVersion() {
        val a = open()
        // Version 99.0 is newer than the installed one, so the check shows an update dialog titled
        // with that version.
        System.setProperty("stubserver.version", """{"versionId":"99.0","downloadUrl":"http://127.0.0.1:$PORT/app.apk"}""")
        a.click(R.id.rl_update1)
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("发现新版本 99.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // If the server reports the installed version name instead, the check shows a toast with
        // the version displayed on screen.
        System.setProperty("stubserver.version", """{"versionId":"${VersionHelper.getVersionName()}"}""")
        a.click(R.id.rl_update1)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前版本 " + a.text(R.id.tv_version), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val a = open()
        // Each row starts its own screen. The SDK and detailed-list rows differ only in the key
        // extra they pass.
        assertEquals(AboutActivity::class.java.name, a.click(R.id.rl_gywm)!!.component!!.className)
        assertEquals(FeedbackActivity::class.java.name, a.click(R.id.rl_yjfk)!!.component!!.className)
        assertEquals(Intent.ACTION_CHOOSER, a.click(R.id.rl_invite1)!!.action)
        assertEquals("sdk_list", a.click(R.id.rl_sdk)!!.getStringExtra("key"))
        assertEquals("detailed_list", a.click(R.id.rl_detailed)!!.getStringExtra("key"))
        val page = a.click(R.id.rl_ys)!!
        // The privacy row's intent is run through WebViewActivity to check that the loaded asset
        // file contains the privacy title.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(web.assets.open(url.substringAfter("android_asset/")).reader().readText().contains("隐私政策"))
        a.click(R.id.rl_delete)
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast())
    }

    /** Sends [text] from the feedback screen that [from] starts; the request the server stored. */
    private fun feedback(from: Intent, text: String): String {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java, from).setup().get()
        // An empty submit only shows the prompt toast and leaves the screen open.
        a.click(R.id.tv_submit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.et_feedback).setText(text)
        a.click(R.id.tv_submit)
        waitFor { a.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("received #"))
        // Reads back the last request body the server stored.
        return URL("http://127.0.0.1:$PORT/test/feedback").readText()
    }

    @Test
    fun feedbackReachesServer() {
        SpStore.put("is_login", true); SpStore.put("login_phone", "13800138000")
        // From the user center, the report is type 1 and carries the logged-in phone as its
        // contact.
        assertEquals("""{"content":"识别很准确","contact":"13800138000","type":1}""", feedback(open().click(R.id.rl_yjfk)!!, "识别很准确"))
    }

    @Test
    fun comicFaceReportReachesServerAsType2() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_cartoon)
        shadowOf(Looper.getMainLooper()).idle()
        // From the comic tab's report link the type is 2, and without a login the contact is
        // empty.
        assertEquals("""{"content":"图片不合适","contact":"","type":2}""", feedback(main.click(R.id.tv_report)!!, "图片不合适"))
    }
}
