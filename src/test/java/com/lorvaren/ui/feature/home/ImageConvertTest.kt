/*
 * Covers the image conversion screen: the name and format dialogs, the order of checks before
 * converting, a full run that ends at the result screen, and a failed upload. open() writes a
 * 40×30 JPEG into the files dir unless another path is given, then starts ImageConvertActivity
 * with that path and format jpg. click() waits on a condition so the asynchronous upload and
 * download finish before the asserts. The native graphics mode makes Robolectric really encode and
 * decode the bitmap.
 */
package com.lorvaren.ui.feature.home

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.scancore.data.model.Photo
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Format conversion through BOS on the stand-in server: the checks, a good run, a failed upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageConvertTest : AppTest() {
    /**
     * The default path's file is rewritten each time open() is called without arguments.
     */
    private fun open(path: String = File(getApplication().filesDir, "page.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path) = Robolectric.buildActivity(ImageConvertActivity::class.java, Intent(getApplication(), ImageConvertActivity::class.java)
        .putExtra("photos", Photo(arrayListOf(path))).putExtra("format", "jpg")).setup().get()

    /** Clicks, then runs the main thread until done() (bounded: the upload and download take a few seconds). */
    private fun click(a: ImageConvertActivity, id: Int, done: () -> Boolean = { true }) {
        a.findViewById<android.view.View>(id).performClick()
        waitFor(done = done)
    }

    private fun rename(a: ImageConvertActivity, name: String) {
        click(a, R.id.ly_name)
        // The rename dialog's field has id android.R.id.edit, and the positive button applies the
        // name.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit).setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickFormat(a: ImageConvertActivity, index: Int) {
        click(a, R.id.ly_format)
        // Items are chosen by index; index 0 yields png, as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }

    /** Waits for [text] among this test's toasts: an earlier conversion's 10-second timer may show its own toast meanwhile. */
    private fun expectToast(text: String) = waitFor("the toast $text") { ShadowToast.showedToast(text) }

    @Test
    fun emptyNameIsRefusedAndConvertChecksNetworkThenFormatThenName() {
        val a = open()
        // A name of only spaces is refused like an empty one.
        rename(a, "  ")
        expectToast("文件名不能为空")
        val cm = a.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        // A null active network makes the screen see no connection. The saved network is restored
        // afterwards so the next checks can get past it.
        shadowOf(cm).setActiveNetworkInfo(null)
        click(a, R.id.tv_conversion)
        expectToast("当前网络不可用")
        shadowOf(cm).setActiveNetworkInfo(network)
        // Each check is passed in turn to reach the next: network, then format, then name.
        click(a, R.id.tv_conversion)
        expectToast("请选择输出格式")
        pickFormat(a, 0)
        assertEquals("png", a.findViewById<TextView>(R.id.et_format).text.toString())
        click(a, R.id.tv_conversion)
        expectToast("请输入文件名")
    }

    @Test
    fun goodRunUploadsDownloadsConvertedAndOpensResult() {
        val a = open()
        rename(a, "证件")
        pickFormat(a, 0)
        var started: Intent? = null
        // The wait ends once any activity has started, and its intent is kept for the checks
        // below.
        click(a, R.id.tv_conversion) { started = shadowOf(a).nextStartedActivity; started != null }
        // The started screen gets contentType 5 and the new name in its Photo. ImageResultActivity
        // built from that intent shows the format in upper case.
        assertEquals(5, started!!.getIntExtra("contentType", 0))
        assertEquals("证件", started!!.getParcelableExtra<Photo>("photos")!!.name)
        val result = Robolectric.buildActivity(ImageResultActivity::class.java, started).setup().get()
        assertEquals("格式：PNG", result.findViewById<TextView>(R.id.tv_result_format).text.toString())
    }

    @Test
    fun failedUploadSaysRetry() {
        // The path points to a file that does not exist, and format index 1 is chosen; the
        // conversion must end in the retry toast.
        val a = open("/no/such/page.jpg")
        rename(a, "证件")
        pickFormat(a, 1)
        click(a, R.id.tv_conversion)
        expectToast("转换失败，请重试")
    }
}
