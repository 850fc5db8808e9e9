/*
 * Robolectric tests start the launcher MainActivity and check the home screen: the Application
 * class, the home fragment in its container, six tiles, the visible texts, and where two tabs' top
 * bars sit. Native graphics mode lets the window be drawn into a real bitmap, which is saved as a
 * PNG.
 */
package com.ys.scan.xiashen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvaren.ui.feature.home.HomeFragment
import com.blankj.utilcode.util.BarUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The start: the launcher comes up through the manifest's Application and shows the home screen's tiles. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {
    @Test
    fun launcherShowsHomeTiles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is ScanApp)
        // The container must hold the home fragment right after setup, before any tab is pressed.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is HomeFragment)
        for (id in intArrayOf(R.id.ll_home0, R.id.ll_home_clhgzsb, R.id.ll_home_sjfx, R.id.ll_home_dbsb, R.id.ll_hjsb, R.id.ll_wztq)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        val root = activity.window.decorView
        // Gives the decor view a fixed 480 by 800 size, matching the bitmap it is drawn into
        // below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val texts = ArrayList<String>()
        // Walks the tree depth-first, skipping hidden views and their children, and keeps each
        // non-blank text.
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        println("Visible texts: " + texts.joinToString(" | "))
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates the folder when it is
        // missing.
        val file = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
        assertTrue(texts.contains("首页"))
    }

    @Test
    fun tabsStayBelowTheStatusBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((tab, bar) in listOf(R.id.tab_home to R.id.ll_home_top, R.id.tab_folder to R.id.ly_top)) {
            activity.findViewById<View>(tab).performClick()
            ShadowLooper.idleMainLooper()
            // The bar's top in the window must equal the status bar's height, so it sits just
            // below the status bar, neither under it nor pushed further down.
            val y = IntArray(2).also { activity.findViewById<View>(bar).getLocationInWindow(it) }[1]
            assertEquals(BarUtils.getStatusBarHeight(), y)
        }
    }
}
