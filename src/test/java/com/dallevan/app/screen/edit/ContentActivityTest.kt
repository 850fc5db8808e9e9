/*
 * Drives the content screen and the image picker under Robolectric, checking the camera controls
 * and the extras each screen passes on. content() builds ContentActivity from int extras. pick()
 * writes two images, opens ImagePickerActivity, taps both items and then Done. pickTwo() chains
 * these steps: it catches the album request, runs the picker on that request's intent and feeds
 * the picker's result back through receiveResult. The tests then check where the pages go: to
 * CardEditActivity, back to the caller, or, for picker type 1, to CartoonSaveActivity.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa.CartoonSaveActivity
import com.scancore.data.model.Photo
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class ContentActivityTest : AppTest() {
    /**
     * Every extra is put as an Int, so "contentType" to 3 becomes int extra 3. setup() takes the
     * activity through create, start and resume before returning it, so its views and imageCapture
     * can be read at once.
     */
    private fun content(vararg extras: Pair<String, Int>): ContentActivity {
        val intent = Intent(Utils.getApp(), ContentActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the resource id that the ImageView's current drawable was created from, using its
     * shadow. The toggle tests check their icons this way.
     */
    private fun icon(a: ContentActivity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId

    /** Writes two images into the picker's folder, opens the picker with [intent] and taps them. */
    private fun pick(intent: Intent): ImagePickerActivity {
        // The !! fails the test at once if external files storage is unavailable.
        val dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The second file has a .jpg name but PNG content; the picker only has to list and accept
        // it.
        for (name in listOf("page1.png", "page2.jpg")) File(dir, name).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_images)
        // Positions 0 and 1 need view holders after setup(); without a laid-out item,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        for (i in 0..1) list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        picker.findViewById<View>(R.id.tv_done).performClick()
        return picker
    }

    /** Content screen → album → picker → two pages back to the content screen. */
    private fun pickTwo(a: ContentActivity) {
        a.findViewById<View>(R.id.tv_album).performClick()
        // Pops the latest startActivityForResult call, giving both the intent and the request code
        // that receiveResult needs below.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(700, request.requestCode)
        val picker = pick(request.intent)
        assertEquals(701, shadowOf(picker).resultCode)
        // The request intent ties this result to the pending call with request code 700.
        shadowOf(a).receiveResult(request.intent, 701, shadowOf(picker).resultIntent)
    }

    @Test
    fun flashGoesOnAndOff() {
        val a = content()
        val light = a.findViewById<View>(R.id.iv_cameta_light)
        light.performClick()
        assertEquals(R.mipmap.ic_flash_on, icon(a, R.id.iv_cameta_light))
        // Flash is checked on the ImageCapture itself as well as on the icon, so changing only the
        // drawable would not pass.
        assertEquals(ImageCapture.FLASH_MODE_ON, a.imageCapture!!.flashMode)
        light.performClick()
        assertEquals(R.mipmap.ic_flash_off, icon(a, R.id.iv_cameta_light))
        assertEquals(ImageCapture.FLASH_MODE_OFF, a.imageCapture!!.flashMode)
    }

    @Test
    fun gridShowsAndHides() {
        val a = content()
        val button = a.findViewById<View>(R.id.iv_cameta_gril)
        val grid = a.findViewById<View>(R.id.gridview)
        button.performClick()
        assertEquals(View.VISIBLE, grid.visibility)
        assertTrue(button.isSelected)
        assertEquals(R.mipmap.ic_grid_on, icon(a, R.id.iv_cameta_gril))
        button.performClick()
        assertEquals(View.GONE, grid.visibility)
        assertFalse(button.isSelected)
        assertEquals(R.mipmap.ic_grid_off, icon(a, R.id.iv_cameta_gril))
    }

    @Test
    fun modesSetHowManyPagesThePickerTakes() {
        // Starts with contentType 3 and a limit of 9. The limit sent to the picker follows the
        // selected mode: 1 in mode one, 9 in mode two.
        val a = content("contentType" to 3, "isSelectorqNumber" to 9)
        val one = a.findViewById<View>(R.id.tv_mode_one)
        val two = a.findViewById<View>(R.id.tv_mode_two)
        assertTrue(one.isSelected)
        a.findViewById<View>(R.id.tv_album).performClick()
        // nextStartedActivity consumes this launch, so the check after the next album click reads
        // a fresh intent.
        assertEquals(1, shadowOf(a).nextStartedActivity.getIntExtra("isSelectorqNumber", 0))
        two.performClick()
        assertTrue(two.isSelected && !one.isSelected)
        a.findViewById<View>(R.id.tv_album).performClick()
        assertEquals(9, shadowOf(a).nextStartedActivity.getIntExtra("isSelectorqNumber", 0))
        one.performClick()
        // One page: the picker refuses a second one.
        a.findViewById<View>(R.id.tv_album).performClick()
        // pick() taps two items while the limit is 1, so the second tap raises the toast checked
        // below.
        pick(shadowOf(a).nextStartedActivity)
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reloadStartsTheCameraAgainWithTheFlash() {
        val a = content()
        a.findViewById<View>(R.id.iv_cameta_light).performClick()
        val before = a.imageCapture
        a.findViewById<View>(R.id.tv_reload).performClick()
        // assertNotSame proves that reload builds a new ImageCapture. The flash mode on the new
        // one shows the earlier toggle carried over to it.
        assertNotSame(before, a.imageCapture)
        assertEquals(ImageCapture.FLASH_MODE_ON, a.imageCapture!!.flashMode)
    }

    @Test
    fun analyzedFramesAreHandedBack() {
        var closed = 0
        // The counter proves that analyze closes the frame exactly once. CameraX analysis delivers
        // no further frames until each ImageProxy is closed.
        RotationAnalyzer.analyze(object : ImageProxy {
            override fun close() { closed++ }
        })
        assertEquals(1, closed)
    }

    @Test
    fun pickedPagesGoToTheCardEditor() {
        val a = content("contentType" to 3, "cardType" to 2)
        // Mode two accepts both picked pages. The editor intent must carry both paths, the
        // contentType and cardType given at start, and isEdit false.
        a.findViewById<View>(R.id.tv_mode_two).performClick()
        pickTwo(a)
        val edit = shadowOf(a).nextStartedActivity
        assertEquals(CardEditActivity::class.java.name, edit.component!!.className)
        assertEquals(2, edit.getParcelableExtra<Photo>("photos")!!.paths.size)
        assertEquals(3, edit.getIntExtra("contentType", 0))
        assertEquals(2, edit.getIntExtra("cardType", 0))
        // The default is true, so this fails if isEdit is missing rather than false.
        assertFalse(edit.getBooleanExtra("isEdit", true))
    }

    @Test
    fun pagesAddedAgainReturnToTheCaller() {
        // With isagin 2 the screen hands the pages back instead of opening an editor. It finishes
        // with result code 701 and both picked paths.
        val a = content("isagin" to 2, "isSelectorqNumber" to 5)
        pickTwo(a)
        assertEquals(701, shadowOf(a).resultCode)
        assertEquals(2, shadowOf(a).resultIntent.getParcelableExtra<Photo>("photos")!!.paths.size)
        assertTrue(a.isFinishing)
    }

    @Test
    fun comicFacePickGoesToCartoonSave() {
        // Picker type 1 is opened directly, with no content screen in between. The imageUri extra
        // it sends on must name a file that exists on disk.
        val picker = pick(Intent(Utils.getApp(), ImagePickerActivity::class.java).putExtra("type", 1))
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(CartoonSaveActivity::class.java.name, next.component!!.className)
        assertTrue(File(next.getStringExtra("imageUri")!!).exists())
    }
}
