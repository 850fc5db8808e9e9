package com.lorvaren.ui.feature.home

import android.app.AlertDialog
import android.content.Context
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Format conversion through BOS on the stand-in server: the checks of the buttons, a good run, a failed upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageConvertTest : AppTest() {
    private fun open(path: String? = null): ImageConvertActivity {
        val file = path ?: File(RuntimeEnvironment.getApplication().filesDir, "page.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.path
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageConvertActivity::class.java)
            .putExtra("photos", Photo(arrayListOf(file))).putExtra("format", "jpg")
        return Robolectric.buildActivity(ImageConvertActivity::class.java, intent).setup().get()
    }

    private fun click(a: ImageConvertActivity, id: Int) {
        a.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rename(a: ImageConvertActivity, name: String) {
        click(a, R.id.ly_name)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit).setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickFormat(a: ImageConvertActivity, index: Int) {
        click(a, R.id.ly_format)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun emptyNameIsRefused() {
        val a = open()
        rename(a, "  ")
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals("", a.findViewById<TextView>(R.id.et_name).text.toString())
    }

    @Test
    fun convertChecksNetworkThenFormatThenName() {
        val a = open()
        val cm = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        click(a, R.id.tv_conversion)
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast())
        shadowOf(cm).setActiveNetworkInfo(network)
        click(a, R.id.tv_conversion)
        assertEquals("请选择输出格式", ShadowToast.getTextOfLatestToast())
        pickFormat(a, 0)
        assertEquals("png", a.findViewById<TextView>(R.id.et_format).text.toString())
        click(a, R.id.tv_conversion)
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun goodRunUploadsDownloadsConvertedAndOpensResult() {
        val a = open()
        rename(a, "证件")
        pickFormat(a, 0)
        click(a, R.id.tv_conversion)
        var started: Intent? = null
        waitFor { started = shadowOf(a).nextStartedActivity; started != null }
        assertEquals(ImageResultActivity::class.java.name, started!!.component!!.className)
        assertEquals(5, started!!.getIntExtra("contentType", 0))
        val photo = started!!.getParcelableExtra<Photo>("photos")!!
        assertEquals("证件", photo.name)
        val result = Robolectric.buildActivity(ImageResultActivity::class.java, started).setup().get()
        assertEquals("格式：PNG", result.findViewById<TextView>(R.id.tv_result_format).text.toString())
    }

    @Test
    fun failedUploadSaysRetry() {
        val a = open("/no/such/page.jpg")
        rename(a, "证件")
        pickFormat(a, 1)
        click(a, R.id.tv_conversion)
        waitFor { ShadowToast.getTextOfLatestToast() == "转换失败，请重试" }
        assertEquals("转换失败，请重试", ShadowToast.getTextOfLatestToast())
    }
}
