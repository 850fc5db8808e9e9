/*
 * Drives the folder tab of MainActivity under Robolectric. Each test seeds BillBean rows through
 * CameraRepository, builds the activity, switches to the folder tab, then works FoldFragment
 * through its views, dialogs and popup menu. Each helper pairs a gesture with the main-looper
 * idling it needs, so assertions run after the click has been handled. Two views of the data are
 * compared: names() reads what the fragment lists at its current level, and stored() reads the
 * repository, which the tests expect to stay in insertion order. Every test calls open() first,
 * because it sets the controller that the other helpers read.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.local.store.CameraRepository
import appcore.event.bus.core.RefreshEventBus
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.fenmevo.pofklle.qwuuejdf.LoginActivity
import com.google.gson.Gson
import com.lorvaren.ui.feature.home.FoldDetailActivity
import com.scancore.data.model.Photo
import com.scandata.db.entity.BillBean
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS

class FoldFragmentTest : AppTest() {
    /**
     * Set only by open(). Because the property is lateinit, any helper used before open() throws.
     */
    private lateinit var c: ActivityController<MainActivity>
    private val a get() = c.get()
    /**
     * Looked up on each read, so after pause/resume or a tab switch it finds whatever fragment now
     * fills main_container. The cast fails unless the folder tab is showing.
     */
    private val f get() = a.supportFragmentManager.findFragmentById(R.id.main_container) as FoldFragment

    /**
     * Images and children are stored as Gson JSON arrays, and a null list leaves the field null
     * rather than "[]". Nesting bean() calls in children builds folders inside folders, two levels
     * deep in the step-into test.
     */
    private fun bean(name: String, folder: Boolean = false, type: Int = 0, time: Long = 0, images: List<String>? = null,
                     children: List<BillBean>? = null) = BillBean().apply {
        this.name = name; isFlag = folder; this.type = type; this.time = time
        this.images = images?.let { Gson().toJson(it) }; content = children?.let { Gson().toJson(it) }
    }

    private fun open(vararg rows: BillBean) {
        // Rows are inserted before the activity is built, so the fragment's first load already
        // sees them.
        runBlocking { rows.forEach { CameraRepository().insertPhoto(it) } }
        c = Robolectric.buildActivity(MainActivity::class.java).setup()
        a.findViewById<View>(R.id.tab_folder).performClick()
        // Returns once the list has laid out one view per seeded row.
        waitFor { (view(R.id.rv_fold) as RecyclerView).childCount == rows.size }
    }

    private fun stored() = runBlocking { CameraRepository().queryAll() }
    private fun names() = f.items.map { it.name }
    private fun view(id: Int) = f.requireView().findViewById<View>(id)
    private fun shown(id: Int) = view(id).visibility == View.VISIBLE
    private fun title() = (view(R.id.tv_back_level) as TextView).text.toString()
    /**
     * Only rows that are laid out have a view holder, so the !! fails for any position the
     * RecyclerView has not bound.
     */
    private fun row(i: Int) = (view(R.id.rv_fold) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * A row click is acted on after a delay, so the main looper is advanced 500 ms of virtual
     * time. The dropped-tap test relies on this gap.
     */
    private fun tap(i: Int) { row(i).performClick(); ShadowLooper.idleMainLooper(500, MILLISECONDS) }
    /**
     * A click on a child view inside the row is handled without that delay, so only the tasks
     * already queued are run.
     */
    private fun tap(i: Int, id: Int) { row(i).findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    private fun ok() { dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun enter(text: String) { dialog().findViewById<EditText>(android.R.id.edit).setText(text); ok() }
    private fun add(name: String) { view(R.id.iv_add_fold).performClick(); enter(name) }
    /**
     * Choice 0 of the row's more-menu dialog renames and choice 1 deletes, as these tests use
     * them.
     */
    private fun menu(i: Int, choice: Int) { tap(i, R.id.iv_more); shadowOf(dialog()).clickOnItem(choice) }
    private fun delete(i: Int) { menu(i, 1); ok() }
    private fun check(i: Int) = tap(i, R.id.ly_content)
    /**
     * Calls the popup's item listener directly with the chosen item and returns the order the
     * fragment then lists.
     */
    private fun sort(id: Int): List<String?> {
        view(R.id.iv_sort).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        return names()
    }

    @Test
    fun createsFoldersAtTheTopAndInsideAFolder() {
        // The descending sort is chosen before 丙 is added, so the newest folder is listed first.
        // Storage still keeps insertion order 甲, 乙, 丙.
        open(bean("甲", folder = true))
        add("乙")
        waitFor { f.folders.size == 2 }
        sort(R.id.menu_item_desc)
        add("丙")
        waitFor { f.folders.size == 3 }
        assertEquals(listOf("丙", "乙", "甲"), names())
        assertEquals(listOf("甲", "乙", "丙"), stored().map { it.name })
        // After the descending sort, row 2 is 甲. A folder added inside it is written into 甲's
        // content JSON instead of becoming a new stored row.
        tap(2)
        add("子")
        waitFor { stored()[0].content?.contains("子") == true }
        assertEquals(listOf("子"), names())
    }

    @Test
    fun menuRenamesAndDeletesForALoggedInUser() {
        open(bean("A", folder = true), bean("B", folder = true), bean("C", folder = true))
        // Renaming goes through without a login. The first delete, however, opens LoginActivity
        // and leaves all three stored rows in place.
        menu(1, 0)
        enter("B2")
        waitFor { stored()[1].name == "B2" }
        delete(1)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(3, stored().size)
        // Once is_login is true, the same delete removes B2 from both the screen and the
        // repository.
        SPUtils.getInstance().put("is_login", true)
        delete(1)
        waitFor { f.folders.size == 2 }
        assertEquals(listOf("A", "C"), names())
        assertEquals(listOf("A", "C"), stored().map { it.name })
        tap(0)
        add("子")
        // Waits until the child is listed, the parent's content is written and the row is laid
        // out, so that delete(0) finds a view holder.
        waitFor { f.items.size == 1 && stored()[0].content != null && (view(R.id.rv_fold) as RecyclerView).childCount == 1 }
        delete(0)
        // Deleting the only child rewrites the parent's content as an empty JSON array; the parent
        // itself stays.
        waitFor { stored()[0].content == "[]" }
        assertTrue(f.items.isEmpty())
    }

    @Test
    fun checkingFoldersShowsTheBulkBar() {
        open(bean("A", folder = true), bean("B", folder = true), bean("F", folder = true).apply { isFixed = true })
        check(0)
        assertTrue(shown(R.id.ly_buttom_action) && shown(R.id.ly_top_file) && shown(R.id.tv_rename) && !shown(R.id.ly_top))
        // Checking the fixed row F next to A still offers rename. Checking the unfixed B as well
        // hides it.
        check(2)
        assertTrue(shown(R.id.tv_rename))
        check(1)
        assertFalse(shown(R.id.tv_rename))
        // Unchecking A and B leaves only F checked. The normal top bar then returns and the bulk
        // bar hides.
        check(0); check(1)
        assertTrue(shown(R.id.ly_top) && !shown(R.id.ly_buttom_action))
    }

    @Test
    fun sharesTheCheckedFilesThenSwitchesTheBarsBack() {
        val pages = listOf("p1.jpg", "p2.jpg", "p3.jpg").map { File(Utils.getApp().filesDir, it).apply { writeText(it) }.path }
        // Doc gets two of the three pages and Other gets the last one. A share count of two
        // therefore shows that only the checked row's images are sent.
        open(bean("Doc", images = pages.take(2)), bean("Other", images = pages.drop(2)))
        check(0)
        view(R.id.tv_share).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent under EXTRA_INTENT, and its EXTRA_STREAM list holds
        // one URI per page of the checked document.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(2, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        // After sharing, the bars switch back and the row's checked flag is cleared.
        assertTrue(shown(R.id.ly_top))
        assertFalse(shown(R.id.ly_buttom_action) || shown(R.id.ly_top_file) || f.folders[0].isChecked)
    }

    @Test
    fun searchBarReplacesTheTopBar() {
        open(bean("A"))
        (view(R.id.et_search_content) as EditText).setText("old")
        // The field holds text before the click, so the test can show that opening search empties
        // it.
        view(R.id.iv_search).performClick()
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertTrue(shown(R.id.ly_search) && !shown(R.id.ly_top))
        assertEquals("", (view(R.id.et_search_content) as EditText).text.toString())
    }

    @Test
    fun sortsByTheChosenOrder() {
        // Rows as (type, time, image count): first (3, 2, 1), second (1, 3, 3), third (2, 1, 2).
        open(bean("张三", type = 3, time = 2, images = listOf("a")), bean("李四", type = 1, time = 3, images = listOf("a", "b", "c")),
            bean("Apple", type = 2, time = 1, images = listOf("a", "b")))
        // Sort by name puts the Latin name first. Type sorts high to low (3, 2, 1), time sorts
        // newest first (3, 2, 1), and size sorts by image count from fewest (1, 2, 3).
        assertEquals(listOf("Apple", "李四", "张三"), sort(R.id.menu_item_name))
        assertEquals(listOf("张三", "Apple", "李四"), sort(R.id.menu_item_type))
        assertEquals(listOf("李四", "张三", "Apple"), sort(R.id.menu_item_time))
        assertEquals(listOf("张三", "Apple", "李四"), sort(R.id.menu_item_size))
        // Ascending and descending order by time, not by the key chosen before them: right after
        // the size sort, ascending gives times 1, 2, 3.
        assertEquals(listOf("Apple", "张三", "李四"), sort(R.id.menu_item_asc))
        assertEquals(listOf("李四", "张三", "Apple"), sort(R.id.menu_item_desc))
    }

    @Test
    fun stepsIntoFoldersAndOpensDocuments() {
        // The document's id 77 is later expected as the Photo timestamp in the detail intent.
        val doc = bean("页", images = listOf("/d/a.jpg")).apply { id = 77 }
        val sub = bean("子", folder = true, type = 1, children = listOf(doc))
        open(bean("相册", type = 3, images = listOf("/d/p.jpg")), bean("夹", folder = true, children = listOf(sub, doc)))
        // A type-3 row opens PhotoPreviewActivity with its image paths instead of being entered.
        tap(0)
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(listOf("/d/p.jpg"), preview.getParcelableExtra<Photo>("photos")!!.paths)
        // Entering a folder lists its children, shows the path in the back label and offers folder
        // creation at this first level.
        tap(1)
        assertEquals(listOf("子", "页"), names())
        assertEquals("< 夹", title())
        assertTrue(shown(R.id.tv_back_level) && shown(R.id.iv_add_fold))
        // A document inside a folder opens FoldDetailActivity with the listed row's id and a
        // Photo.
        tap(1)
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(FoldDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(f.folders[1].id, detail.getIntExtra("id", 0))
        assertEquals(77, detail.getParcelableExtra<Photo>("photos")!!.timestamp)
        // One level deeper, the back label shows the full path and the add-folder icon is hidden,
        // while it was shown one level up.
        tap(0)
        assertEquals(listOf("页"), names())
        assertEquals("< 夹 / 子", title())
        assertFalse(shown(R.id.iv_add_fold))
    }

    @Test
    fun aTapIsDroppedWhenItsRowOrTheScreenIsGoneWithinTheDelay() {
        open(bean("相册", type = 3, images = listOf("/d/p.jpg")), bean("夹", folder = true))
        // The row is removed from the list before the delayed tap runs, so after the delay the
        // fragment is still at the top level.
        row(1).performClick()
        f.folders.removeAt(1)
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertEquals(listOf("相册"), names())
        // Leaving the folder tab within the delay also drops a tap that would have opened the
        // preview.
        row(0).performClick()
        a.findViewById<View>(R.id.tab_home).performClick()
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun comingBackAfterAnotherScreenChangedTheRowsLoadsThemAgain() {
        open(bean("一", images = listOf("/d/a.jpg")), bean("二", images = listOf("/d/b.jpg")),
            bean("夹", folder = true, children = listOf(bean("甲"), bean("乙"))))
        tap(2)
        assertEquals(listOf("甲", "乙"), names())
        // Deletes the first row and cuts the folder's children to 甲, directly in storage and
        // behind the fragment's back.
        runBlocking { CameraRepository().run { val rows = queryAll(); deletePhoto(rows[0]); updatePhoto(rows[2].apply { content = Gson().toJson(listOf(bean("甲"))) }) } }
        // A plain pause/resume keeps the listed rows, so the change is not seen yet.
        c.pause().resume()
        assertEquals(listOf("甲", "乙"), names())
        // After the refresh event is posted, the next resume reloads while staying inside the
        // folder, and the isrefresh flag reads false afterwards.
        RefreshEventBus.post("isrefresh", true)
        c.pause().resume()
        waitFor { names() == listOf("甲") }
        assertFalse(SPUtils.getInstance().getBoolean("isrefresh"))
        // Going back shows the top level from the reloaded data, without the deleted row.
        view(R.id.tv_back_level).performClick()
        assertEquals(listOf("二", "夹"), names())
    }
}
