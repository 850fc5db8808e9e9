/*
 * Home screen fragment that wires the tiles of fragment_home2 to screens, fills the fl_container
 * frame through FeedbackRepository, and offers an update when remote config reports a newer
 * version. Tiles open ContentActivity with a content type under request code 700, and a 701 result
 * carrying a Photo is forwarded to PhotoDetailActivity. Every view lookup goes through
 * getCachedView, whose cache lives only as long as the fragment's view and is cleared in
 * onDestroyView.
 */
package com.lorvaren.ui.feature.home

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import appkit.feed.common.common.FeedbackRepository
import appkit.update.common.common.BillBean
import appkit.util.common.common.AppInfo
import appkit.util.common.common.HomeTopBar
import appkit.util.common.common.NullChecks
import appkit.util.common.common.RefreshEventBus
import appkit.util.common.common.VersionChecker
import com.mivatra.cvadfefafasd.carquality.AppConfigViewModel
import com.lorvaren.ui.feature.about.AboutActivity
import com.lorvaren.ui.feature.base.BaseFragment
import com.dallevan.app.screen.edit.ContentActivity
import com.appmodel.data.bean.ConfigEntity
import com.appmodel.data.bean.VersionInfo
import com.google.gson.Gson
import com.imagepicker.lib.model.Photo
import com.ys.scan.xiashen.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeFragment2 : BaseFragment<AppConfigViewModel>() {

    /**
     * Created on first lookup; maps a view id to the view found for it and must be emptied
     * whenever the view hierarchy is torn down.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val handler = Handler()
    private var hideRunnable: Runnable? = null

    private var updateInfo: BillBean? = null

    /**
     * Tile mapping: home0→0, home1→1, home3→2, home4→3, home5→4, home7→5, while home2 opens
     * AboutActivity. Must run only once the view exists, because a null from getCachedView makes
     * the LinearLayout cast throw.
     */
    override fun initHomeButtons() {
        // 顶部导航栏
        HomeTopBar.setup(
            requireActivity(),
            getCachedView(R.id.ll_app_top) as LinearLayout
        )

        // 首页按钮
        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home0) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(0)
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home1) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(1)
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home2) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startActivity(Intent(requireActivity(), AboutActivity::class.java))
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home3) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(2)
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home4) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(3)
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home5) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(4)
                }
            }
        )

        RefreshEventBus.setOnClick(
            getCachedView(R.id.ll_app_home7) as LinearLayout,
            object : RefreshEventBus.Listener {
                override fun onClick() {
                    startContentActivity(5)
                }
            }
        )
    }
    override fun initAd() {
        // The context is cast to Activity, so this throws if the fragment is not attached.
        FeedbackRepository.load( context as Activity,
            getCachedView(R.id.fl_container) as FrameLayout,1
        )

    }

    override fun checkUpdate() {
        // The observer is tied to the fragment's lifecycle, and each new config emission runs the
        // whole check again, so a dialog can be shown more than once.
        viewModel.getConfigLiveData().observe(this, object : Observer<ConfigEntity> {
            override fun onChanged(config: ConfigEntity) {
                // Gson returns null for a null configValue, which the null check below handles.
                // Parsing happens even when the status is not 1.
                val versionInfo = Gson().fromJson(
                    config.configValue,
                    VersionInfo::class.java
                )
                if (config.status == 1) {
                    if (versionInfo != null && versionInfo.versionId != null) {
                        // The !! is covered by the null check above. The installed version name is
                        // compared with the remote versionId.
                        if (VersionChecker.needsUpdate(AppInfo.getVersionName(), versionInfo.versionId!!)) {
                            updateInfo = BillBean(requireActivity(),
                                versionInfo.versionId,
                                versionInfo.versionBody,
                                versionInfo.downloadUrl,
                                versionInfo.mustUpdate
                            )
                            updateInfo!!.show()
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int { return R.layout.fragment_home2 }
    override fun createViewModel(): AppConfigViewModel { return getViewModel(clazz = AppConfigViewModel::class) }

    /**
     * Sets isFirst to true before launching. Request code 700 is the one onActivityResult matches.
     */
    private fun startContentActivity(contentType: Int) {
        NullChecks.put("isFirst", true)
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("contentType", contentType)
        startActivityForResult(intent, 700)
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Example: the first call for an id calls findViewById and stores the result, and later calls
     * return the stored view. Returns null without caching when the fragment has no view. A stored
     * null counts as a miss, so that id is looked up again on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    // 处理选图页面返回的结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a 701 result for request 700 is handled. isFirst is reset to false even when no
        // data came back.
        if (requestCode == 700 && resultCode == 701) {
            NullChecks.put("isFirst", false)
            if (data != null) {
                // Throws if the "photos" extra is missing or is not a Photo.
                val photo = data.getParcelableExtra<Parcelable>("photos")!! as Photo
                startActivity(Intent(requireActivity(), PhotoDetailActivity::class.java).putExtra("photos", photo))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理handler中的回调和消息
        hideRunnable?.let { handler.removeCallbacks(it) }
        // Removes every pending callback and message on this handler, not only hideRunnable.
        handler.removeCallbacksAndMessages(null)
        // The old views are gone, so cached entries would point at a dead hierarchy. The next view
        // starts with fresh lookups.
        clearViewCache()
    }
}
