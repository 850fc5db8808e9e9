/*
 * Home screen fragment that wires each tile in its layout to a click handler and launches a screen
 * from it. Most tiles go through startContentType, which opens ContentActivity with an integer
 * "contentType" extra, while the rest open the user center, guide or about screens. Each launch
 * from a tile is made inside the callback passed to fyPrivacy. onActivityResult handles the return
 * from request 700 by clearing the "isFirst" flag and forwarding the returned Photo to
 * PhotoDetailActivity.
 */
package com.lorvaren.ui.feature.home

import android.content.Intent
import android.os.Parcelable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.photopicker.lib.model.Photo
import com.scanner.app.ui.about.AboutActivity
import com.scanner.app.ui.base.BaseFragment2
import com.dallevan.app.screen.edit.ContentActivity
import com.melvanex.cadfasfa.vbhafafsadf.folder.UserCenterActivity
import com.umeng.analytics.MobclickAgent
import com.ys.scan.xiashen.R
import toolkit.ext.common.helper.fyPrivacy
import toolkit.util.common.helper.ClickUtils
import toolkit.util.common.helper.HomeStyle
import toolkit.util.common.helper.PreferenceUtils

class HomeFragment : BaseFragment2() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 700 paired with result 701 is handled and any other combination is ignored;
        // the flag is cleared even when data is null.
        if (requestCode == 700 && resultCode == 701) {
            PreferenceUtils.putFlag("isFirst", false)
            data?.let {
                // The returned Photo is passed on under the same "photos" key, and the detail
                // screen opens directly, without fyPrivacy.
                val photo = it.getParcelableExtra<Parcelable>("photos") as Photo
                startActivity(Intent(requireActivity(), PhotoDetailActivity::class.java).putExtra("photos", photo))
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun setupViews() {
        // The top bar is styled against the host activity before any listeners are set.
        HomeStyle.apply(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ll_home_top))
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.iv_mine), object : ClickUtils.OnClick {
            override fun onClick() {
                // The analytics event is sent before fyPrivacy is called, so it is recorded on
                // every tap whatever fyPrivacy then does.
                MobclickAgent.onEvent(requireActivity(), "cssmw_setting")
                fyPrivacy(requireActivity()) {
                    requireActivity().startActivity(Intent(requireActivity(), UserCenterActivity::class.java))
                }
            }
        })
        // Each tile below passes its own fixed number to startContentType, for example 0 here and
        // 3 for ll_hjsb.
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_home0), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(0)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_home_clhgzsb), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(9)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_home_sjfx), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(4)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_home_dbsb), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(8)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_gszh), object : ClickUtils.OnClick {
            override fun onClick() {
                fyPrivacy(requireActivity()) {
                    requireActivity().startActivity(Intent(requireActivity(), GuideActivity::class.java))
                }
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_hjsb), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(3)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_wztq), object : ClickUtils.OnClick {
            override fun onClick() {
                startContentType(2)
            }
        })
        ClickUtils.click(requireView().findViewById<ImageView>(R.id.ll_fy), object : ClickUtils.OnClick {
            override fun onClick() {
                fyPrivacy(requireActivity()) {
                    startActivity(Intent(requireActivity(), AboutActivity::class.java))
                }
            }
        })
    }

    /**
     * For example, startContentType(9) starts ContentActivity with "contentType" set to 9, from
     * inside the fyPrivacy callback. requireContext means the fragment must still be attached when
     * that callback runs.
     */
    fun startContentType(type: Int) {
        fyPrivacy(requireActivity()) {
            requireContext().let {
                startActivity(Intent(it, ContentActivity::class.java).also {
                    it.putExtra("contentType", type)
                })
            }
        }
    }

    /**
     * Nothing is deferred to lazy loading because all wiring happens in setupViews.
     */
    override fun onLazyLoad() = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
