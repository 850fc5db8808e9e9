/*
 * Drives MainActivity's home and tools tabs. It covers tiles that open other screens behind a
 * privacy dialog, the picker result handled by each tab's fragment, and the ad slot. It also
 * covers the update dialog raised by a version record from the local server. Each test starts from
 * a fresh MainActivity with dialog history reset. tap() and answer() idle the main looper after
 * clicking so posted work and dialogs settle before the asserts. The stubserver.version system
 * property sets the record the server publishes, and it is cleared after each test.
 */
package com.lorvaren.ui.feature.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import appkit.util.common.common.AppInfo
import com.dallevan.app.screen.edit.ContentActivity
import com.lorvaren.ui.feature.about.AboutActivity
import com.melvanex.cadfasfa.vbhafafsadf.folder.UserCenterActivity
import com.scancore.data.model.Photo
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeScreensTest : AppTest() {
    private lateinit var activity: MainActivity

    @Before
    fun openHome() {
        // After this reset, dialog() returns only dialogs raised by the current test.
        ShadowAlertDialog.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun clearVersion() {
        System.clearProperty("stubserver.version")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

    private fun answer(button: Int) = dialog().getButton(button).performClick().also { idle() }

    /**
     * Each call pops one started intent, so null means nothing has started since the last call.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    private fun assertOpens(type: Class<*>, contentType: Int? = null) {
        val intent = started()!!
        assertEquals(type.name, intent.component!!.className)
        // contentType is compared only when given. The -1 default makes a missing extra fail.
        contentType?.let { assertEquals(it, intent.getIntExtra("contentType", -1)) }
    }

    @Test
    fun homeTilesOpenContentScreenAfterPrivacyAccepted() {
        // The first tile tap only raises the privacy dialog. Accepting it runs the held-back
        // action, which opens the content screen with contentType 0.
        tap(R.id.ll_home0)
        assertNull(started())
        answer(AlertDialog.BUTTON_POSITIVE)
        assertOpens(ContentActivity::class.java, 0)
        // After one acceptance each tile opens the content screen straight away with its own
        // contentType; for example, ll_home_sjfx gives 4.
        mapOf(R.id.ll_home_clhgzsb to 9, R.id.ll_home_sjfx to 4, R.id.ll_home_dbsb to 8, R.id.ll_hjsb to 3, R.id.ll_wztq to 2)
            .forEach { (tile, type) -> tap(tile); assertOpens(ContentActivity::class.java, type) }
    }

    @Test
    fun refusingPrivacyRunsNothingAndAsksAgain() {
        tap(R.id.ll_fy)
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertNull(started())
        // Once refused and reset, the same tap shows a new dialog, so a refusal is not remembered.
        ShadowAlertDialog.reset()
        tap(R.id.ll_fy)
        assertTrue(dialog().isShowing)
    }

    @Test
    fun mineGuideAndAboutBehindPrivacy() {
        tap(R.id.iv_mine)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertOpens(UserCenterActivity::class.java)
        // These taps open their screens without asking again, because of the one acceptance above.
        tap(R.id.ll_gszh)
        assertOpens(GuideActivity::class.java)
        tap(R.id.ll_fy)
        assertOpens(AboutActivity::class.java)
    }

    @Test
    fun pickerResultOpensPhotoDetailFromBothHomes() {
        for (tab in listOf(R.id.tab_home, R.id.tab_tools)) {
            tap(tab)
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
            // Calls onActivityResult directly on the visible fragment with request 700 and result
            // 701, the pair the content screen's album flow uses. Each tab must then open
            // PhotoDetailActivity with the same paths.
            fragment.onActivityResult(700, 701, Intent().putExtra("photos", Photo(arrayListOf("/sdcard/a.jpg", "/sdcard/b.jpg"))))
            val intent = started()!!
            assertEquals(PhotoDetailActivity::class.java.name, intent.component!!.className)
            assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), intent.getParcelableExtra<Photo>("photos")!!.paths)
        }
    }

    @Test
    fun toolTilesAndAdSlot() {
        tap(R.id.tab_tools)
        mapOf(R.id.ll_app_home0 to 0, R.id.ll_app_home1 to 1, R.id.ll_app_home3 to 2, R.id.ll_app_home4 to 3, R.id.ll_app_home5 to 4, R.id.ll_app_home7 to 5)
            .forEach { (tile, type) -> tap(tile); assertOpens(ContentActivity::class.java, type) }
        tap(R.id.ll_app_home2)
        assertOpens(AboutActivity::class.java)
        // The ad slot must hold a TextView as its first child.
        val ad = activity.findViewById<FrameLayout>(R.id.fl_container).getChildAt(0) as TextView
        assertEquals("广告", ad.text.toString())
    }

    /** Opens the tools tab with the server publishing [record], and returns the dialog shown, if any. */
    private fun updateDialogFor(record: String?): AlertDialog? {
        // A null record leaves the property as it is.
        record?.let { System.setProperty("stubserver.version", it) }
        tap(R.id.tab_tools)
        val home2 = activity.supportFragmentManager.findFragmentById(R.id.main_container) as HomeFragment2
        val config = home2.viewModel.getConfigLiveData()
        // Waits until the config LiveData holds the server's answer, then idles so any dialog
        // shown in response exists before dialog() reads it.
        waitFor { config.value != null }
        idle()
        return dialog()
    }

    /**
     * mustUpdate is left unquoted, so it goes out as a JSON boolean.
     */
    private fun version(id: String, must: Boolean = false) =
        """{"versionId":"$id","versionBody":"修复问题","downloadUrl":"http://127.0.0.1:18765/app.apk","mustUpdate":$must}"""

    @Test
    fun newerVersionShowsUpdateDialog() {
        val shown = updateDialogFor(version("99.0.0"))!!
        assertTrue(shown.isShowing)
        assertTrue(shadowOf(shown).title.contains("99.0.0"))
        assertEquals(View.VISIBLE, shown.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val download = started()!!
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://127.0.0.1:18765/app.apk", download.dataString)
        assertFalse(shown.isShowing)
    }

    @Test
    fun mustUpdateHidesLaterAndStaysAfterDownload() {
        val shown = updateDialogFor(version("99.0.0", must = true))!!
        // For a mandatory update the later button is hidden, and the dialog stays showing after
        // the download starts. The optional case above dismisses it.
        assertFalse(shown.getButton(AlertDialog.BUTTON_NEGATIVE).visibility == View.VISIBLE)
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW, started()!!.action)
        assertTrue(shown.isShowing)
    }

    @Test
    fun sameOrOlderVersionOrInactiveRecordShowsNothing() {
        // Neither the current version nor an older one shows a dialog, and neither does an
        // unpublished record.
        assertNull(updateDialogFor(version(AppInfo.getVersionName())))
        assertNull(updateDialogFor(version("0.0.1")))
        System.clearProperty("stubserver.version")
        assertNull(updateDialogFor(null))
    }
}
