/*
 * Tests the detail screen of a stored document: batch selection, deleting pages, adding and
 * editing pages, and the share and path chooser. open() inserts a BillBean through
 * CameraRepository with its page list at nesting level tab. The list sits either on the row itself
 * or one or two levels down in childJson. open() then starts FoldDetailActivity with the row id
 * and a Photo, and waits until billBean is loaded. row() and pages() read the stored record back
 * down the same childJson chain, so assertions check the database, not only the screen. open()
 * resets the isrefresh flag so that later checks see only the screen's writes.
 */
package com.lorvaren.ui.feature.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.local.store.CameraRepository
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dallevan.app.screen.edit.CardEditActivity
import com.dallevan.app.screen.edit.ContentActivity
import com.google.gson.Gson
import com.scancore.data.model.Photo
import com.scandata.db.entity.BillBean
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class FoldDetailActivityTest : AppTest() {
    private val store = CameraRepository()
    private val gson = Gson()
    /**
     * Only the path names are stored; these tests never create the files.
     */
    private fun f(n: Int) = File(Utils.getApp().filesDir, "p$n.jpg").path
    /**
     * Pages are stored as a JSON string list in json and children as a JSON array in childJson.
     * Null pages leave json null, and no kids leave childJson unset.
     */
    private fun bean(id: Int?, pages: List<String>?, vararg kids: BillBean) = BillBean().also {
        it.id = id; it.name = "文档"; it.json = pages?.let(gson::toJson)
        if (kids.isNotEmpty()) it.childJson = gson.toJson(kids)
    }

    /** A record whose pages sit at level [tab] (0 itself, 1 child 101, 2 grandchild 201), opened as FoldClickListener does. */
    private fun open(n: Int, tab: Int = 0): FoldDetailActivity {
        val pages = (1..n).map(::f)
        // With tab 0 the pages sit on the inserted row. Tab 1 puts them in child 101, and tab 2
        // puts them in grandchild 201 under child 101; the outer rows carry no pages.
        val row = when (tab) {
            0 -> bean(null, pages)
            1 -> bean(null, null, bean(101, pages))
            else -> bean(null, null, bean(101, null, bean(201, pages)))
        }
        // The id comes from the insert, because bean(null, …) leaves it unset.
        val id = runBlocking { store.insertPhoto(row) }.toInt()
        SPUtils.getInstance().put("isrefresh", false)
        // The last argument is picked from listOf(id, 101, 201) by tab, matching the level that
        // holds the pages; for tab 2 it is 201.
        val photo = Photo(ArrayList(pages), "", "文档", pages[0], tab, listOf(id, 101, 201)[tab])
        val intent = Intent(Utils.getApp(), FoldDetailActivity::class.java).putExtra("id", id).putExtra("photos", photo)
        val a = Robolectric.buildActivity(FoldDetailActivity::class.java, intent).setup().get()
        // Reading billBean throws until the screen has set it, so the wait retries until a read
        // succeeds.
        waitFor { runCatching { a.billBean }.isSuccess }
        return a
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun check(a: Activity, pos: Int) {
        val list = a.findViewById<RecyclerView>(R.id.ry_photo_choose)
        // The list is measured and laid out by hand at 800×800 so its view holders exist. Without
        // a layout pass, findViewHolderForAdapterPosition returns null.
        val spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec); list.layout(0, 0, 800, 800)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.check_box).performClick()
    }
    private fun delete(a: Activity) {
        click(a, R.id.tv_delete)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
    private fun row(id: Int, tab: Int): BillBean? {
        var row = runBlocking { store.getPhotoById(id) } ?: return null
        // Each repeat goes down one level by taking the first child in childJson, so tab 2 reaches
        // the grandchild. Every level on the way needs at least one child.
        repeat(tab) { row = gson.fromJson<List<BillBean>>(row.childJson, PhotoPathListTypeToken().type)[0] }
        return row
    }
    private fun pages(id: Int, tab: Int): List<String>? = row(id, tab)?.let { gson.fromJson<List<String>>(it.json, StringListToken().type) }

    @Test
    fun batchModeCountsAndSelectsAll() {
        val a = open(2)
        // Entering batch mode shows a zero count and changes the right-hand button. The title uses
        // one text format for single checks and another after select-all, so both are asserted.
        click(a, R.id.tv_right)
        assertEquals("已选择0项", text(a, R.id.tv_title))
        assertEquals("全选", text(a, R.id.tv_right))
        check(a, 0)
        assertEquals("已选择图片1张", text(a, R.id.tv_title))
        check(a, 0)
        assertEquals("已选择图片0张", text(a, R.id.tv_title))
        click(a, R.id.tv_right)
        assertEquals("已选择2项", text(a, R.id.tv_title))
        assertTrue(a.imageItems.all { it.isChoose })
    }

    @Test
    fun deletingAllImagesDeletesTheRecord() {
        val a = open(2)
        // The first click enters batch mode and the second selects every page. Deleting them all
        // removes the record and finishes the screen.
        click(a, R.id.tv_right); click(a, R.id.tv_right)
        delete(a)
        waitFor { a.isFinishing }
        assertNull(runBlocking { store.getPhotoById(a.billBean.id!!) })
        assertTrue(SPUtils.getInstance().getBoolean("isrefresh"))
    }

    @Test
    fun deletingSomeImagesPrunesTheJsonAtEachLevel() {
        // The same deletion runs at each nesting level. Pages 1 and 3 of three are removed, so
        // f(2) must remain in the stored json, as that level's imagePath, and in the screen's
        // photo.
        for (tab in 0..2) {
            val a = open(3, tab)
            click(a, R.id.tv_right)
            check(a, 0); check(a, 2)
            delete(a)
            // The title falling back to the zero count shows the delete has finished.
            waitFor { text(a, R.id.tv_title) == "已选择0项" }
            assertEquals(listOf(f(2)), pages(a.billBean.id!!, tab))
            assertEquals(f(2), row(a.billBean.id!!, tab)!!.imagePath)
            assertEquals(listOf(f(2)), a.photo!!.paths)
            assertTrue(SPUtils.getInstance().getBoolean("isrefresh"))
        }
    }

    @Test
    fun addPhotosOpensTheContentScreenUpToTwenty() {
        // With 20 pages, the add button starts nothing and shows a toast instead.
        val full = open(20)
        click(full, R.id.tv_add)
        assertNull(shadowOf(full).nextStartedActivity)
        assertEquals("当前已有20张图片，不可继续添加", ShadowToast.getTextOfLatestToast())

        val a = open(2)
        click(a, R.id.tv_add)
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(ContentActivity::class.java.name, request.intent.component!!.className)
        assertEquals(600, request.requestCode)
        // With 2 pages the content screen may add 18 more: 20 − 2.
        assertEquals(18, request.intent.getIntExtra("isSelectorqNumber", 0))
        // The returned page is appended after the existing ones, giving f(1), f(2), f(9).
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("photos", Photo(arrayListOf(f(9)))))
        waitFor { pages(a.billBean.id!!, 0) == listOf(f(1), f(2), f(9)) }
    }

    private fun choose(a: FoldDetailActivity, id: Int, path: String? = null) {
        click(a, R.id.tv_more)
        // Idling the main looper lets the chooser dialog be built before getPhotoChooser reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = FoldDetailActivity.getPhotoChooser(a)!!.dialog!!
        // The path is typed before the button is clicked, so the click reads the new text.
        if (path != null) dialog.findViewById<EditText>(R.id.et_camera_path).setText(path)
        dialog.findViewById<View>(id).performClick()
    }

    @Test
    fun chooserSharesAndStoresThePath() {
        val a = open(2)
        choose(a, R.id.tv_choose_share)
        // Sharing goes through a chooser, so the actual send intent is the started intent's
        // EXTRA_INTENT. With 2 pages it is a multiple send with 2 stream Uris; with 1 page it is a
        // single send.
        val shared = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.action)
        assertEquals(2, shared.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        choose(a, R.id.tv_choose_path, "/sdcard/scan")
        assertEquals("/sdcard/scan", a.photo!!.cameraPath)

        val one = open(1)
        choose(one, R.id.tv_choose_share)
        assertEquals(Intent.ACTION_SEND, shadowOf(one).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test
    fun editOpensTheCardEditorAndTakesItsPages() {
        val a = open(2)
        click(a, R.id.tv_edit)
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(CardEditActivity::class.java.name, request.intent.component!!.className)
        // Edit uses request code 1008 and the editor answers with 1009. The returned pages replace
        // the stored list rather than extend it.
        assertEquals(1008, request.requestCode)
        assertTrue(request.intent.getBooleanExtra("isEdit", false))
        assertEquals(listOf(f(1), f(2)), request.intent.getParcelableExtra<Photo>("photos")!!.paths)
        shadowOf(a).receiveResult(request.intent, 1009, Intent().putExtra("photos", Photo(arrayListOf(f(7)))))
        waitFor { pages(a.billBean.id!!, 0) == listOf(f(7)) }
    }

    @Test
    fun changedPagesMoveTheCover() {
        val a = open(2)
        click(a, R.id.tv_edit)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, 1009, Intent().putExtra("photos", Photo(arrayListOf(f(2)))))
        // Once the edit drops f(1), the record's imagePath moves to the new first page, f(2).
        waitFor { runBlocking { store.getPhotoById(a.billBean.id!!) }!!.imagePath == f(2) }
    }
}
