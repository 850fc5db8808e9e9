/*
 * Covers the comic-face flow. The entry on MainActivity's cartoon tab asks for permissions before
 * opening ImagePickerActivity, and CartoonSaveActivity converts a picked image into styles and
 * saves the chosen one. Native graphics mode gives bitmaps real pixels, so the generated face PNG
 * decodes and converted styles can be compared pixel by pixel. Robolectric records a permission
 * request, and the tests feed the answer back by hand through onRequestPermissionsResult or
 * receiveResult.
 */
package com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvanex.cadfasfa.vbhafafsadf.folder.FeedbackActivity
import com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.vvsdfggade.ImagePickerActivity
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import core.permission.lib.tools.FeedbackRepository
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Comic face: the entry asks for the permissions and opens the picker; styles come from the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartoonTest : AppTest() {
    /** Clicks, then runs the main thread until a conversion the click started has ended (bounded). */
    private fun click(v: View, a: CartoonSaveActivity? = null) {
        v.performClick()
        // When a is null the predicate is true at once, and the helper is a plain click.
        waitFor { a?.loadingDialog?.isShowing != true }
    }

    /**
     * A 32×32 PNG of one solid colour, enough to decode as an image.
     */
    private fun face(file: File) = file.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFC08060.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

    /** Launcher, 漫画脸, 立即使用, 权限说明 确定: the permissions are asked for. */
    private fun askPermissions(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.findViewById(R.id.tab_cartoon))
        click(main.findViewById(R.id.tv_functional_display_immediate_use))
        // The positive button of the permission explanation dialog triggers the system request.
        click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        return main
    }

    private fun assertPickerOpened(main: MainActivity) =
        assertEquals(ImagePickerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

    /**
     * The image is passed as a file path in the imageUri extra.
     */
    private fun open(file: File) = Robolectric.buildActivity(CartoonSaveActivity::class.java,
        Intent(getApplication(), CartoonSaveActivity::class.java).putExtra("imageUri", file.path)).setup().get()

    @Test
    fun useNowAsksPermissionsThenOpensPickerAndReportOpensFeedback() {
        val main = askPermissions()
        val use = main.findViewById<View>(R.id.tv_functional_display_immediate_use)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        // Robolectric records the request as a started activity with the system action. The later
        // tests consume that intent first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        shadowOf(getApplication()).grantPermissions(*FeedbackRepository.getPermission())
        // With the permissions granted, a second click opens the picker with type 1.
        click(use)
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name to 1, picker.component!!.className to picker.getIntExtra("type", 0))
        // The report link opens feedback with feedbackType 2.
        click(main.findViewById(R.id.tv_report))
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name to 2, feedback.component!!.className to feedback.getIntExtra("feedbackType", 0))
    }

    @Test
    fun grantingTheFirstRequestOpensPicker() {
        val main = askPermissions()
        shadowOf(main).nextStartedActivity
        shadowOf(getApplication()).grantPermissions(*FeedbackRepository.getPermission())
        // Request code 2 with two zeros, each meaning PERMISSION_GRANTED, as the answer.
        main.onRequestPermissionsResult(2, FeedbackRepository.getPermission(), IntArray(2))
        assertPickerOpened(main)
    }

    @Test
    fun backFromSettingsWithPermissionsGrantedOpensPicker() {
        val main = askPermissions()
        shadowOf(main).nextStartedActivity
        // Two -1 values mean PERMISSION_DENIED. After a denial, the next use-now dialog leads to
        // the app's system settings page.
        main.onRequestPermissionsResult(2, FeedbackRepository.getPermission(), intArrayOf(-1, -1))
        click(main.findViewById(R.id.tv_functional_display_immediate_use))
        click((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(getApplication()).grantPermissions(*FeedbackRepository.getPermission())
        // The picker opens even though the result code is RESULT_CANCELED, because the permissions
        // are granted by then.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertPickerOpened(main)
    }

    @Test
    fun styledPickerImageIsSavedAndScreenCloses() {
        // Written to the external Pictures folder so the picker lists it as its first item.
        face(File(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "face.png"))
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, Intent(getApplication(), ImagePickerActivity::class.java).putExtra("type", 1)).setup().get()
        picker.findViewById<RecyclerView>(R.id.rv_images).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewById<View>(R.id.tv_done).performClick()
        // The save screen is built from the intent that the picker's done button started.
        val a = Robolectric.buildActivity(CartoonSaveActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        click(a.findViewById(R.id.rl_rmf), a)
        click(a.findViewById(R.id.tv_save), a)
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun eachStyleConvertsOnceOriginalReloadsAndIsSaved() {
        val photo = File(getApplication().filesDir, "face.png").also { face(it) }
        val a = open(photo)
        // rmf and qtgmf fill bitmap1 and bitmap3, and their pixels at (5, 5) differ, showing that
        // both styles converted.
        click(a.findViewById(R.id.rl_rmf), a)
        click(a.findViewById(R.id.rl_qtgmf), a)
        val first = a.bitmap1!!
        assertNotEquals(first.getPixel(5, 5), a.bitmap3!!.getPixel(5, 5))
        // Choosing rmf again keeps the same bitmap instance, so the style is not converted a
        // second time.
        click(a.findViewById(R.id.rl_rmf), a)
        assertSame(first, a.bitmap1)
        // yutu selects the original image, marked by view_select_0, and saving it works too.
        click(a.findViewById(R.id.rl_yutu), a)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.view_select_0).visibility)
        click(a.findViewById(R.id.tv_save), a)
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun failureShowsDialogAndUnconvertedStyleIsNotSaved() {
        // A text file named .jpg cannot be decoded. Conversion fails with a dialog, and save then
        // refuses with a toast and keeps the screen open.
        val a = open(File(getApplication().filesDir, "note.jpg").apply { writeText("no picture") })
        click(a.findViewById(R.id.rl_mengm), a)
        assertEquals("合成失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        click(a.findViewById(R.id.tv_save), a)
        assertEquals("图像合成失败，请重新合成", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }
}
