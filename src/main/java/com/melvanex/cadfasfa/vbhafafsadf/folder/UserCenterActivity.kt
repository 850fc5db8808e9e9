/*
 * Renders the user-center screen: a login-state header, a version label, an agreement checkbox and
 * a set of rows, each bound to a listener that receives this activity. refreshUserState redraws
 * the header from FeedbackRepository.isLoggedIn() and the stored phone. It runs at start, after an
 * in-place logout, and when the login screen launched with request code 100 returns result 200.
 * showLogoutDialog waits for the dialog's callback, then schedules exitRunnable on delayProcessor
 * three seconds later to clear stored flags and close the app.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.fenmevo.pofklle.qwuuejdf.LoginActivity
import com.scanner.app.feature.base.BaseActivity
import com.ys.scan.xiashen.R
import common.data.local.store.CameraRepository
import common.data.local.store.UserSettings
import common.ext.view.util.FeedbackRepository
import common.util.app.helper.AppExitHelper
import common.util.app.helper.AppManager
import common.util.app.helper.RefreshEventBus
import common.util.app.helper.SpStore
import common.util.app.helper.VersionHelper
import common.util.app.helper.ViewBinder
import common.widget.view.dialog.BillBean
import common.widget.view.dialog.CameraRepositoryHolder
import common.widget.view.dialog.LoginDialog
import data.bean.BindingHolder

class UserCenterActivity : BaseActivity() {

    private var loginDialog: LoginDialog? = null

    private var logoutDialog: CameraRepositoryHolder? = null
    private lateinit var userInfoHolder: CameraRepositoryHolder
    private lateinit var settingsHolder: BillBean
    private lateinit var cachedBinding: BindingHolder

    private val mainHandler = Handler(Looper.getMainLooper())

    // Resets state and exits once the account has been deleted
    private val exitRunnable = object : Runnable {
        // Steps run in this order: pending delayed work is dropped, the CameraRepository and
        // UserSettings flags are switched off, then the app exit and AppManager cleanup run;
        // setFlag(false) also clears the same flag the agreement checkbox writes.
        override fun run() {
            delayProcessor.removeCallbacksAndMessages(null)
            CameraRepository.setEnabled(false)
            UserSettings.getInstance().setFlag(false)
            AppExitHelper.exitApp()
            AppManager.getInstance().clearAll()
        }
    }

    /**
     * Only exitRunnable is posted here. The runnable can reference this property even though it is
     * declared later, because it reads it only when run() executes.
     */
    private var delayProcessor = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.activity_user_center
    override fun initView() {
        FeedbackRepository.applyPadding(
            this,
            findViewById<FrameLayout>(R.id.fl_container)
        )

        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        ViewBinder.bindTop(this, findViewById(R.id.rl_pro_top))
        // The version name is prefixed with "V ", so a version name of 1.2.0 shows as "V 1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "V ${VersionHelper.getVersionName()}"
        refreshUserState()

        // The same view acts as logout when logged in and as a login entry otherwise;
        // refreshUserState hides it while logged out, so in practice it is clicked mostly in the
        // logged-in state.
        RefreshEventBus.bindClick(findViewById<TextView>(R.id.tv_logout), object : RefreshEventBus.ClickCallback() {
            override fun onAction() {
                if (FeedbackRepository.isLoggedIn()) {
                    // Logout only rewrites the three stored keys and redraws; nothing else is
                    // cleared and no request is made here.
                    SpStore.put("is_login", false)
                    SpStore.put("login_token", "")
                    SpStore.put("login_phone", "")
                    refreshUserState()
                } else {
                    // Request code 100 must match the check in onActivityResult, or the header
                    // will not refresh after a successful login.
                    startActivityForResult(
                        Intent(this@UserCenterActivity, LoginActivity::class.java),
                        100
                    )
                }
            }
        })

        RefreshEventBus.bindClick(findViewById<ImageView>(R.id.iv_user_img), object : RefreshEventBus.ClickCallback() {
            override fun onAction() {
                // Tapping the avatar while logged in does nothing.
                if (!FeedbackRepository.isLoggedIn()) {
                    startActivityForResult(
                        Intent(this@UserCenterActivity, LoginActivity::class.java),
                        100
                    )
                }
            }
        })

        // The checkbox starts from the stored agreement state.
        findViewById<ImageButton>(R.id.iv_check).isSelected = UserSettings.getInstance().isAgreed()

        // Each selection shows the agreement, flips the checkbox and persists the new state. A
        // checked box becomes unchecked and is saved as false.
        FeedbackRepository.bindSelect(findViewById<ImageButton>(R.id.iv_check)) { _ ->
            FeedbackRepository.showAgreement(this@UserCenterActivity) { }
            findViewById<ImageButton>(R.id.iv_check).apply {
                isSelected = !findViewById<ImageButton>(R.id.iv_check).isSelected
            }
            UserSettings.getInstance().setFlag(findViewById<ImageButton>(R.id.iv_check).isSelected)
        }

        // Every row gets its own listener instance constructed with this activity.
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_update1), UpdateListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_invite1), InviteListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_gywm), AboutListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_yjfk), FeedbackListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_ys), PrivacyListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_delete), DeleteListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_delete_user), DeleteUserListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_sdk), SdkListener(this))
        RefreshEventBus.bindClick(findViewById<RelativeLayout>(R.id.rl_detailed), DetailedListener(this))
    }

    private fun refreshUserState() {
        if (FeedbackRepository.isLoggedIn()) {
            findViewById<ImageView>(R.id.iv_user_img).setImageResource(R.mipmap.ic_avatar_login)
            findViewById<TextView>(R.id.tv_logout).visibility = View.VISIBLE
            
            val phone = SpStore.getString("login_phone")
            // If no phone is stored while logged in, tv_phone keeps whatever text it already had,
            // which may be the logged-out prompt.
            if (!phone.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_phone).text = FeedbackRepository.maskPhone(phone)
            }
        } else {
            findViewById<ImageView>(R.id.iv_user_img).setImageResource(R.mipmap.ic_avatar_logout)
            findViewById<TextView>(R.id.tv_logout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_phone).text = "点击头像登录"
        }
    }

    /**
     * The dialog is created once and reused, but its callback is replaced on each call, so only
     * the latest callback is active.
     */
    fun showLogoutDialog() {
        if(logoutDialog == null) {
            logoutDialog = CameraRepositoryHolder(this, 1)
        }
        logoutDialog!!.setCallback(object : CameraRepositoryHolder.Callback() {
            override fun onAction() {
                Toast.makeText(this@UserCenterActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds announced in the toast; exitRunnable
                // then clears the handler's remaining callbacks itself.
                delayProcessor.postDelayed(exitRunnable, 3000)
            }
        })
        logoutDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears mainHandler only; delayProcessor is a separate Handler and is not cleared
        // here.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login, or any result code other than 200, leaves the header unchanged.
        if (requestCode == 100 && resultCode == 200) {
            refreshUserState()
        }
    }
}
