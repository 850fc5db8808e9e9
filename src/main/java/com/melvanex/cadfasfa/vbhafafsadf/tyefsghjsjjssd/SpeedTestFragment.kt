/*
 * Runs a network speed test screen. initViews binds the start and history buttons behind
 * runWithAd, resets the labels and shows a banner. startSpeedTest sets animation ranges, prepares
 * the fragment's SpeedViewModel and observes its speed data. Each update is routed by its status:
 * 3 feeds the tv_nds label and sampleCounter, 5 updates the speed labels, the running max and
 * NetSpeedBeanHolder, and 6 records a final value, then after 500 ms saves a NetSpeedBean built
 * from the labels and opens ResultActivity. Views come through findCachedView, whose cache lasts
 * until onDestroyView.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tyefsghjsjjssd

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ad.common.common.runOnFinish
import app.ad.common.common.runWithAd
import app.ad.common.common.showBanner
import app.data.common.common.db.NetSpeedBean
import app.data.common.common.db.ResultRepository
import app.speed.common.common.FormatUtils
import app.speed.common.common.stats.CameraRepository
import app.util.common.common.ClickBinder
import app.util.common.common.DateUtils
import app.util.common.common.NetworkUtils
import app.util.common.common.RefreshEventBus
import app.util.common.common.TimeUtils
import app.util.common.common.ToastUtil
import app.util.common.common.TopBarHelper
import app.wifi.common.common.NetSpeedBeanHolder
import com.vasdaera.vadfdghsd.lxmjdjshs.AnimatedTextView
import com.vvsdfetads.xvafagaga.cvagadfafas.nxbdshhshsh.SpeedViewModel
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseFragment2
import com.ys.scan.xiashen.R
import java.util.Date
import java.util.HashMap
import org.jetbrains.anko.internals.AnkoInternals

class SpeedTestFragment : BaseFragment2() {
    private lateinit var speedViewModel: SpeedViewModel
    /**
     * Maps a view id to its looked-up view, which may be null; findCachedView creates it lazily
     * and onDestroyView clears it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Handler() with no Looper binds to the thread that builds the fragment; it runs the delayed
     * completion step posted for status 6.
     */
    private val uiHandler = Handler()
    /**
     * startSpeedTest replaces this with a new CameraRepository, so samples, max and final value
     * cover a single run.
     */
    private lateinit var sampleCounter: CameraRepository

    override fun getLayoutResId(): Int = R.layout.fragment_speed_test
    override fun initViews() {
        // Sets the "isFirst5" flag in RefreshEventBus to true each time the views are set up.
        RefreshEventBus.put("isFirst5", true)
        TopBarHelper.setup(requireActivity(), findCachedView(R.id.rl_main_top) as RelativeLayout)
        ClickBinder.bind(findCachedView(R.id.tv_start) as TextView, object : ClickBinder.OnClick {
            override fun onClick() {
                requireActivity().runWithAd {
                    // Without a network the test does not start and the button label stays
                    // unchanged.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtil.show("当前无网络，请连接网络")
                        return@runWithAd
                    }
                    // The text check acts as a guard: once the button is relabelled, further taps
                    // do nothing until resetSpeedLabels restores the start label.
                    if ((findCachedView(R.id.tv_start) as TextView).text == "开始测速") {
                        (findCachedView(R.id.tv_start) as TextView).text = "测速中..."
                        startSpeedTest()
                    }
                }


            }
        })
        ClickBinder.bind(findCachedView(R.id.iv_history) as ImageView, object : ClickBinder.OnClick {
            override fun onClick() {
                requireActivity().runWithAd {
                    AnkoInternals.internalStartActivity(requireActivity(), HistoryActivity::class.java, arrayOf())
                }
            }
        })
        // Fills the labels, including the wifi name from NetSpeedBeanHolder, before any test runs.
        resetSpeedLabels()
        requireActivity().showBanner(findCachedView(R.id.fl_container) as FrameLayout)
    }
    /**
     * Needs the view to exist, since each findCachedView result here is cast to a non-null type;
     * ranges are given as strings and each animation lasts 2000 ms.
     */
    fun startSpeedTest() {
        (findCachedView(R.id.tv_nds) as AnimatedTextView).setRange("10", "20")
        (findCachedView(R.id.tv_nds) as AnimatedTextView).duration = 2000
        (findCachedView(R.id.tv_up_speed) as AnimatedTextView).setRange("1.00", "20.00")
        (findCachedView(R.id.tv_up_speed) as AnimatedTextView).duration = 2000
        (findCachedView(R.id.tv_down_speed) as AnimatedTextView).setRange("1", "20")
        (findCachedView(R.id.tv_down_speed) as AnimatedTextView).duration = 2000
        // ViewModelProviders.of(this) returns the same SpeedViewModel for this fragment on every
        // start, so prepare runs on the existing instance, and the last run's observer goes.
        speedViewModel = ViewModelProviders.of(this).get(SpeedViewModel::class.java)
        speedViewModel.prepare()
        sampleCounter = CameraRepository()
        speedViewModel.getSpeedData().removeObservers(this)
        speedViewModel.getSpeedData().observe(this, Observer { data ->
            if (data != null) {
                // The download rates (status 5 and 6) show as the download speed.
                if (data.status != 3) {
                    (findCachedView(R.id.tv_down_speed) as AnimatedTextView).text = "" + FormatUtils.formatDouble(FormatUtils.formatKbSize(data.value).value)
                }
                // Any status other than 3, 5 or 6 only updates the download label above.
                val calculationType = data.status
                val value = data.value
                if (calculationType == 3) {
                    // Non-positive values show "0.00" and are recorded as -1; for example, a value
                    // of 0 adds the sample -1.
                    if (value > 0) {
                        (findCachedView(R.id.tv_nds) as AnimatedTextView).text = "$value"
                        sampleCounter.addSample(value)
                    } else {
                        (findCachedView(R.id.tv_nds) as AnimatedTextView).text = "0.00"
                        sampleCounter.addSample(-1)
                    }
                } else if (calculationType == 5) {
                    val trafficData = FormatUtils.formatKbSize(value.toLong())
                    (findCachedView(R.id.tv_speed) as TextView).text = FormatUtils.formatDouble(trafficData.value)
                    (findCachedView(R.id.tv_up_speed) as AnimatedTextView).text = "" + FormatUtils.formatDouble(trafficData.value).toString()
                    // Keeps the largest status-5 value of this run; if the max is 800, a later 500
                    // leaves it unchanged.
                    if (value > sampleCounter.max()) {
                        sampleCounter.setMax(value)
                    }
                    // Publishes the displayed figure as a Float through the shared holder.
                    NetSpeedBeanHolder.getInstance().setSpeed(FormatUtils.formatDouble(trafficData.value).toFloat())

                } else if (calculationType == 6) {
                    sampleCounter.setFinal(value)
                    // The step runs after 500 ms, and its first action drops every other pending
                    // post on uiHandler, such as one queued by a second status-6 update.
                    uiHandler.postDelayed({
                        uiHandler.removeCallbacksAndMessages(null)
                        ToastUtil.show("测速完成")
                        // The bean is built from the label texts at this moment, so it stores the
                        // formatted strings on screen, not raw values.
                        requireActivity().runOnFinish {
                            val netSpeedBean = NetSpeedBean()
                            netSpeedBean.setWifiName((findCachedView(R.id.tv_wifi_name) as TextView).text.toString())
                            netSpeedBean.setUpSpeed((findCachedView(R.id.tv_up_speed) as AnimatedTextView).text.toString())
                            netSpeedBean.setDownSpeed((findCachedView(R.id.tv_down_speed) as AnimatedTextView).text.toString())
                            netSpeedBean.setNds((findCachedView(R.id.tv_nds) as AnimatedTextView).text.toString())
                            netSpeedBean.setTime(TimeUtils.getCurrentTime())
                            netSpeedBean.setDate(DateUtils.formatDate(Date(), "yyyy-MM-dd HH:mm"))
                            ResultRepository.save(netSpeedBean)
                            // Restoring the start label here re-enables the start button for
                            // another run.
                            resetSpeedLabels()
                            AnkoInternals.internalStartActivity(requireActivity(), ResultActivity::class.java, arrayOf(Pair("netspeetbean", netSpeedBean)))
                        }
                    }, 500)

                }
            }
        })
    }
    /**
     * Sets every number to "0" and the button to its start label, which re-arms the click guard in
     * initViews.
     */
    private fun resetSpeedLabels() {
        (findCachedView(R.id.tv_wifi_name) as TextView).text = NetSpeedBeanHolder.getInstance().name()
        (findCachedView(R.id.tv_speed) as TextView).text = "0"
        (findCachedView(R.id.tv_down_speed) as AnimatedTextView).text = "0"
        (findCachedView(R.id.tv_up_speed) as AnimatedTextView).text = "0"
        (findCachedView(R.id.tv_nds) as AnimatedTextView).text = "0"
        (findCachedView(R.id.tv_start) as TextView).text = "开始测速"
    }
    override fun onReady() {    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending completion step so it does not run after the fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; after clearing, the next lookup
        // fetches from the new view.
        viewCache?.clear()
    }
    // Looks up views by id and caches them until the view is destroyed
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry counts as a miss, so an id that was not found is looked up again on the
        // next call.
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView or after the view is gone, this returns null and caches nothing.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
