/*
 * Drives CardEditActivity through Robolectric with native graphics, so the PNGs drawn here are
 * real decodable images. Each test opens the screen with a Photo of page paths and a contentType,
 * then clicks its buttons and answers dialogs through confirm. It checks the page counter, the
 * fragment tagged loading, result codes, the returned paths, the bill table and preferences.
 * Asynchronous saves and recognition are awaited with waitFor before the assertions.
 */
package com.dallevan.app.screen.edit

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.data.local.store.CameraRepository
import app.data.local.store.PhotoDatabase
import com.blankj.utilcode.util.SPUtils
import com.scancore.data.model.Photo
import com.uikit.common.dialog.LoadingDialogBuilder
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The card editor on its real screen, with page images drawn here and read by tesseract on the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardEditActivityTest : AppTest() {
    private val dir = RuntimeEnvironment.getApplication().filesDir

    /** A page with [lines] drawn large, black on white (none: a blank page). */
    private fun page(name: String, vararg lines: String) = File(dir, "$name.png").apply {
        val bitmap = Bitmap.createBitmap(640, 260, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 60f; isAntiAlias = true }
        // Line i has its baseline at y = 100 + 100i, so two lines sit at 100 and 200, both inside
        // the 260-pixel height.
        lines.forEachIndexed { i, s -> canvas.drawText(s, 30f, 100f + i * 100, paint) }
        // The quality of 100 does not matter for PNG, which is lossless.
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Text bytes that are no image at all, to see how a failed page is reported.
     */
    private fun corrupt() = File(dir, "bad.png").apply { writeText("not an image") }.path

    /**
     * setup brings the activity to resumed with the pages, contentType and isEdit extras; isEdit
     * defaults to false.
     */
    private fun open(contentType: Int, pages: List<String>, isEdit: Boolean = false): CardEditActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardEditActivity::class.java)
            .putExtra("photos", Photo(ArrayList(pages))).putExtra("contentType", contentType).putExtra("isEdit", isEdit)
        return Robolectric.buildActivity(CardEditActivity::class.java, intent).setup().get()
    }

    private fun CardEditActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun CardEditActivity.number() = findViewById<TextView>(R.id.tv_photo_number).text.toString()
    private fun CardEditActivity.loading() = supportFragmentManager.findFragmentByTag("loading")
    /**
     * Checks the label of the positive button, presses it and idles the main looper, so work
     * posted by the click runs before the next assertion.
     */
    private fun confirm(text: String) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            .apply { assertEquals(text, this.text.toString()) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sorted, so the assertions don't depend on the order in which page answers arrive.
     */
    private fun texts(a: CardEditActivity) = CardEditActivity.getResultList(a)!!.map { it.words }.sorted()
    /** The non-blank lines of the text shown under the pages. */
    private fun shown(a: CardEditActivity) = a.findViewById<TextView>(R.id.tv_result).text.lines().map { it.trim() }.filter { it.isNotEmpty() }
    /**
     * The page paths of the Photo in the activity's result intent, or null when no result intent
     * was set.
     */
    private fun returned(a: CardEditActivity) = shadowOf(a).resultIntent?.getParcelableExtra<Photo>("photos")?.paths

    @Test
    fun pagesNextPreviousDeleteDiscard() {
        val a = open(0, listOf(page("p1", "ONE"), page("p2", "TWO"), page("p3", "THREE")))
        assertEquals("1/3", a.number())
        a.click(R.id.tv_next); assertEquals("2/3", a.number())
        // iv_two also moves one page forward, from 2/3 to 3/3.
        a.click(R.id.iv_two); assertEquals("3/3", a.number())
        // Three previous clicks from page 3 end at 1/3, so going back stops at the first page
        // instead of wrapping.
        repeat(3) { a.click(R.id.tv_previous) }
        assertEquals("1/3", a.number())
        a.click(R.id.tv_delete); confirm("确定")
        assertEquals("1/2", a.number())
        // Deleting the last two pages leaves 0/0, and the activity finishes with an empty path
        // list.
        repeat(2) { a.click(R.id.tv_delete); confirm("确定") }
        assertEquals("0/0", a.number())
        assertTrue(a.isFinishing && a.photo!!.paths.isEmpty())
        val b = open(0, listOf(page("p1", "ONE")))
        // Discard finishes the screen at once, with no confirmation dialog.
        b.click(R.id.tv_discard)
        assertTrue(b.isFinishing)
    }

    @Test
    fun saveStoresPagesAsJsonAndRefreshModeReturnsPhoto() {
        val pages = listOf(page("p1", "ONE"), page("p2", "TWO"))
        val a = open(0, pages)
        a.click(R.id.tv_save)
        // Right after the click the loading dialog already shows 2/2 for two pages.
        assertEquals("加载中 2/2", (a.loading()!!.view as TextView).text.toString())
        waitFor { a.isFinishing }
        val bill = runBlocking { CameraRepository().queryAll() }.single()
        // images holds the page paths as a JSON array in order, and imagePath, the cover, is the
        // first page.
        assertEquals("[\"${pages[0]}\",\"${pages[1]}\"]", bill.images)
        assertEquals(pages[0], bill.imagePath)
        assertTrue(SPUtils.getInstance().getBoolean("isrefresh"))
        // In edit mode save returns the Photo with result code 1009 and adds no row; the count
        // below shows the bill table still holds one.
        val b = open(0, pages, isEdit = true)
        b.click(R.id.tv_save)
        assertEquals(1009, shadowOf(b).resultCode)
        assertEquals(pages, returned(b))
        assertEquals(1, runBlocking { CameraRepository().queryAll() }.size)
    }

    @Test
    fun aFailedSaveClosesTheDialogAndASecondSaveIsHandledOnce() {
        val a = open(0, listOf(page("p1", "ONE")))
        // Dropping the bill table makes the insert of every save fail.
        PhotoDatabase.get().writableDatabase.execSQL("DROP TABLE bill")
        for (n in 1..2) {
            a.click(R.id.tv_save)
            // Each failed save shows two toasts, so after save n the count is 2n.
            waitFor { ShadowToast.shownToastCount() >= 2 * n }
            // The pause and idle give a late duplicate toast time to arrive, so a save that was
            // handled twice would push the count past 2n.
            Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
            // the error's own text and 保存:未知错误, once per save
            assertEquals(2 * n, ShadowToast.shownToastCount())
            assertNull(a.loading())
        }
    }

    @Test
    fun aRefusedOcrServiceClosesTheLoadingDialog() {
        val a = open(2, listOf(page("p1", "ONE")))
        // Builds the callback chain around the activity by hand, so the false answer does not need
        // the server.
        val action = PhotoSelectActivityAction(PhotoSelectActivityCallback(a))
        for (callback in listOf(PhotoSaveCallback(action), BatchRecognizeCallback(action))) {
            // A new dialog is set and shown for each callback, so the check sees that callback's
            // dismissal alone.
            CardEditActivity.setLoadingDialog(a, LoadingDialogBuilder(a))
            CardEditActivity.getLoadingDialog(a)!!.show(a.supportFragmentManager)
            callback.onResult(false)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(a.loading())
        }
    }

    @Test
    fun returnModesGivePhotoWith1009InSingleModeElse999() {
        // Modes 0, 1 and 9 all return on tv_select: one page gives 1009, two pages give 999, and
        // the paths come back unchanged.
        for (mode in intArrayOf(0, 1, 9)) {
            for (pages in listOf(listOf(page("p1", "ONE")), listOf(page("p1", "ONE"), page("p2", "TWO")))) {
                val a = open(mode, pages)
                a.click(R.id.tv_select)
                assertTrue(a.isFinishing)
                assertEquals(if (pages.size == 1) 1009 else 999, shadowOf(a).resultCode)
                assertEquals(pages, returned(a))
            }
        }
    }

    @Test
    fun batchRecognitionReadsEachPage() {
        // Mode 4 reads every page: one page with two lines, one blank page and one corrupt file.
        val a = open(4, listOf(page("p1", "HELLO", "WORLD"), page("blank"), corrupt()))
        a.click(R.id.tv_select)
        // the last answer closes the loading dialog
        waitFor { texts(a).size == 3 && a.loading() == null }
        // the blank page answers with no results, the corrupt one with an unparsable error text
        assertEquals(listOf("", "", "HELLO \nWORLD \n"), texts(a))
        // The shown text is trimmed and stripped of blank lines, so "HELLO \nWORLD \n" becomes two
        // lines and the empty results disappear.
        assertEquals(listOf("HELLO", "WORLD"), shown(a))
        // In both recognition tests the status equals the contentType the screen was opened with.
        assertEquals(4, CardEditActivity.getRecognizeStatus(a))
    }

    @Test
    fun deletingTheMiddlePageShowsTheNextOne() {
        val pages = listOf(page("p1", "ONE"), page("p2", "TWO"), page("p3", "THREE"))
        val a = open(0, pages)
        // Deleting page 2 of 3 keeps the position, which then shows the old third page as 2/2.
        a.click(R.id.tv_next); a.click(R.id.tv_delete); confirm("确定")
        assertEquals("2/2", a.number())
        assertEquals(listOf(pages[0], pages[2]), a.photo!!.paths)
    }

    @Test
    fun savedAfterDeletingTheFirstPageTheCoverIsTheNewFirst() {
        val pages = listOf(page("p1", "ONE"), page("p2", "TWO"))
        val a = open(0, pages)
        a.click(R.id.tv_delete); confirm("确定")
        a.click(R.id.tv_save)
        waitFor { a.isFinishing }
        // The cover comes from the pages left at save time, so it is p2 once p1 has been deleted.
        assertEquals(pages[1], runBlocking { CameraRepository().queryAll() }.single().imagePath)
    }

    @Test
    fun saveAndRecognizeJoinsWords() {
        val a = open(2, listOf(page("p1", "HELLO", "WORLD"), page("blank"), corrupt()))
        a.click(R.id.tv_select)
        waitFor { texts(a).size == 3 && a.loading() == null }
        // Mode 2 joins a page's words with no separator, giving HELLOWORLD, where mode 4 kept the
        // spaces and line breaks.
        assertEquals(listOf("", "", "HELLOWORLD"), texts(a))
        assertEquals(listOf("HELLOWORLD"), shown(a))
        assertEquals(2, CardEditActivity.getRecognizeStatus(a))
        // The selected photos are cleared once the save-and-recognise run ends.
        assertTrue(CardEditActivity.getSelectedPhotos(a)!!.isEmpty())
    }

    @Test
    fun scanAfterPermissionReadsFirstPage() {
        val a = open(3, listOf(page("p1", "HELLO", "WORLD"), page("p2", "OTHER")))
        a.click(R.id.tv_scan)
        // The scan starts only after the permission dialog's positive button, and the loading
        // dialog is added at once.
        confirm("允许")
        assertTrue(a.loading()!!.isAdded)
        waitFor { texts(a).isNotEmpty() }
        // Only the first page is scanned, so OTHER from p2 never appears.
        assertEquals(listOf("HELLO", "WORLD"), texts(a))
        assertEquals(null, a.loading())
        assertEquals(listOf("HELLO", "WORLD"), shown(a))
    }

    @Test
    fun saveInsertClosesWith999AndPhotosInMode4() {
        val pages = listOf(page("p1", "ONE"), page("p2", "TWO"))
        val a = open(4, pages)
        // In mode 4 save closes with 999 and returns the pages, unlike mode 0, which finishes
        // after storing a bill.
        a.click(R.id.tv_save)
        waitFor { a.isFinishing }
        assertEquals(999, shadowOf(a).resultCode)
        assertEquals(pages, returned(a))
    }
}
