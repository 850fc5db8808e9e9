/*
 * A fragment screen that shows a fixed title, message and Lottie animation, and sends a "use now"
 * tap through a permission check to ImagePickerActivity, while a second button opens
 * FeedbackActivity. initContent sets up the views and click handlers, and the pause and resume
 * callbacks control the same animation view. The permission path has two entries. checkPermissions
 * either requests through FeedbackRepository with its request code, or checks the grant itself
 * once "isHomeFragmentReqPer" is set. onActivityResult handles results that come back with that
 * same request code. All three routes that reach the picker end in startPickerActivity.
 */
package com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.vvsdfggade.ImagePickerActivity
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseFragment2
import com.melvanex.cadfasfa.vbhafafsadf.folder.FeedbackActivity
import com.ys.scan.xiashen.R
import core.permission.lib.tools.FeedbackRepository
import core.ui.lib.tools.dialog.tip.CameraRepository
import core.util.lib.tools.BillBean
import core.util.lib.tools.ClickEventBus
import core.util.lib.tools.NullChecks
import core.util.lib.tools.RefreshEventBus
import org.jetbrains.anko.internals.AnkoInternals

class FunctionalDisplayFragment : BaseFragment2() {

    /**
     * Sent as the "type" extra to the picker; nothing in this fragment changes it from 1.
     */
    private var displayType = 1

    /**
     * Holds the CameraRepository last built by showDialog; each call replaces it with a new
     * instance.
     */
    private var dialog: CameraRepository? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_functional_display
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying FeedbackRepository's request code are handled, and the picker
        // starts inside the onResult lambda, so it opens only if that lambda is invoked.
        if (requestCode == FeedbackRepository.getRequestCode()) {
            FeedbackRepository.onResult {
                startPickerActivity()
            }
        }
    }

    override fun onReady() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is already gone once onDestroyView has run
        view?.findViewById<LottieAnimationView>(R.id.lottie_functional_display)?.cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // The !! throws if onPause runs while the fragment has no view; otherwise this pauses the
        // animation that initContent and onResume start.
        view!!.findViewById<LottieAnimationView>(R.id.lottie_functional_display).pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
    }

    override fun initContent() {
        // Written as true every time the content is built.
        NullChecks.putBoolean("isFirst4", true)
        RefreshEventBus.bindLayout(
            requireActivity(),
            view!!.findViewById<LinearLayout>(R.id.ll_functional_display_all)
        )

        val displayTitle = view!!.findViewById<TextView>(R.id.functional_display_title)
        val displayMessage = view!!.findViewById<TextView>(R.id.functional_display_message)
        val functionalDisplayAnimationView = view!!.findViewById<LottieAnimationView>(R.id.lottie_functional_display)

        displayTitle.text = "漫画脸"
        displayMessage.text = "一键生成专属你的漫画神颜"
        functionalDisplayAnimationView.imageAssetsFolder = "display_mhl/images"
        functionalDisplayAnimationView.setAnimation("display_mhl/data.json")

        // Looks the animation view up again instead of reusing functionalDisplayAnimationView; it
        // is the same view.
        view!!.findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()

        ClickEventBus.bindClick(view!!.findViewById<TextView>(R.id.tv_functional_display_immediate_use),
            object : ClickEventBus.OnClickListener {
                override fun onClick() {
                    // Three callbacks are nested: ensurePermission, then showRationale, then
                    // checkPermissions, so the check runs only if both earlier lambdas are
                    // invoked.
                    FeedbackRepository.ensurePermission(requireActivity()) {
                        FeedbackRepository.showRationale(requireActivity()) {
                            checkPermissions()
                        }
                    }
                }
            })

        ClickEventBus.bindClick(view!!.findViewById<TextView>(R.id.tv_report),
            object : ClickEventBus.OnClickListener {
                override fun onClick() {
                    // Passes "feedbackType" = 2 as an intent extra to FeedbackActivity.
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        FeedbackActivity::class.java,
                        arrayOf(Pair("feedbackType", 2))
                    )
                }
            })
    }

    private fun showDialog() {
        dialog = CameraRepository(requireActivity(), 2)
        // The callback object overrides nothing and is set before show is called.
        dialog!!.setCallback(object : CameraRepository.Callback {
        })
        dialog!!.show()
    }

    private fun startPickerActivity() {
        val intent = Intent(requireActivity(), ImagePickerActivity::class.java)
        intent.putExtra("type", displayType)
        // From this screen the picker is always told false for "isCameraToGallery".
        intent.putExtra("isCameraToGallery", false)
        startActivity(intent)
    }

    // Requests the permissions on first use, later opens the picker or explains via a dialog
    @SuppressLint("CheckResult")
    private fun checkPermissions() {
        // While the flag is unset, the permissions are requested directly with its request code.
        // Once it is set, the current grant decides between the picker and the dialog.
        if (!NullChecks.getBoolean("isHomeFragmentReqPer")) {
            FeedbackRepository.requestPermission(
                requireActivity(),
                FeedbackRepository.getPermission(),
                FeedbackRepository.getRequestCode()
            ) {
                startPickerActivity()
            }
        } else {
            // With the flag set, a held permission opens the picker directly; without it, a
            // CameraRepository built with 2 is shown instead.
            if (BillBean.hasPermission(FeedbackRepository.getPermission(), requireActivity())) {
                startPickerActivity()
            } else {
                showDialog()
            }
        }
    }
}
