/*
 * Runs the speed test on MainActivity's speed tab and checks the labels, the saved
 * ResultRepository records, the result and history screens, and the no-network case. The start
 * label doubles as the state: it reads 测速中... while a run is going and 开始测速 when idle. The tests
 * wait on it, or on the completion toast, to know that a run has ended.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tyefsghjsjjssd

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.data.common.common.db.NetSpeedBean
import app.data.common.common.db.ResultRepository
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

class SpeedTestFragmentTest : AppTest() {
    private lateinit var activity: MainActivity

    @Before
    fun openSpeedTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_speed).performClick()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Starts a test and waits for its end (the label back to "开始测速"). */
    private fun runTest() {
        activity.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("测速中...", text(R.id.tv_start))
        waitFor("the end of the test") { text(R.id.tv_start) == "开始测速" }
        // Lets the main looper run one more second after the label turns idle, so a following
        // runTest starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun testWithNetworkMeasuresSavesAndOpensResult() {
        activity.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("测速中...", text(R.id.tv_start))
        // A second click while busy is ignored, and the label is still busy once rate samples
        // appear.
        activity.findViewById<View>(R.id.tv_start).performClick()
        waitFor("a rate sample") { text(R.id.tv_speed) != "0" }
        assertEquals("测速中...", text(R.id.tv_start))
        waitFor("the end of the test") { ShadowToast.getTextOfLatestToast() == "测速完成" }

        // single() fails unless exactly one record was saved for the run.
        val saved = ResultRepository.list().single()
        // nds is kept as text and must parse as a positive Long; upSpeed must parse as a positive
        // Float.
        assertTrue(saved.nds.toLong() > 0)
        assertTrue(saved.upSpeed.toFloat() > 0)
        // the measured rate of the whole download, as the screen formats rates
        assertTrue(saved.downSpeed, Regex("\\d+\\.\\d\\d").matches(saved.downSpeed) && saved.downSpeed.toFloat() > 0)
        // Completion opens ResultActivity with the saved values, and no other screen is started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, started.component!!.className)
        assertEquals(saved.upSpeed, (started.getSerializableExtra("netspeetbean") as NetSpeedBean).upSpeed)
        assertNull(shadowOf(activity).nextStartedActivity)
        // All readouts go back to 0, and the label goes back to idle.
        listOf(R.id.tv_speed, R.id.tv_nds, R.id.tv_up_speed, R.id.tv_down_speed).forEach { assertEquals("0", text(it)) }
        assertEquals("开始测速", text(R.id.tv_start))
    }

    @Test
    fun noNetworkSaysSo() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // An active network info in the DISCONNECTED state counts as no network. Start then only
        // shows a toast and the label stays idle.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED
            )
        )
        activity.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", text(R.id.tv_start))
    }

    @Test
    fun historyListsPastResultsNewestFirst() {
        // The later-dated record is saved second, so a newest-first list puts it on top.
        listOf("2024-05-01 10:00", "2024-05-02 09:30").forEach { ResultRepository.save(NetSpeedBean().apply { setDate(it); setNds("12") }) }
        activity.findViewById<View>(R.id.iv_history).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, intent.component!!.className)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        // The history list is found as the content view's first child, not by id.
        val list = history.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(2, list.adapter.count)
        assertTrue(list.adapter.getItem(0).toString().startsWith("2024-05-02 09:30"))
    }

    @Test
    fun secondRunsStatus6BurstSavesOneRecord() {
        runTest()
        // The second run in the same screen saves one more record.
        runTest()
        // Each run adds its own record, two in all.
        assertEquals(2, ResultRepository.list().size)
    }
}
