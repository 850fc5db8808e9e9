/*
 * Runs an SMS-code phone login screen. A code request starts a 60-second countdown on a
 * main-looper Handler. Submitting the phone and code requires the agreement box to be selected,
 * and goes through fetchToken when SpHelper holds no token, or straight to submitLogin otherwise.
 * Results return through the view model's LiveData: success stores the token and phone, posts a
 * LoginEvent and finishes with result 200, while errors are toasted or, when the message carries
 * the token-expired marker, trigger another token fetch. EventBus registration in initView is
 * undone in onDestroy.
 */
package com.fenmevo.pofklle.qwuuejdf

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.mxndhshdsds.rwfsgshxhbss.olxkshjshghs.AgreementTextBuilder
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseActivity2
import com.yerafas.cvavdaf.hhsfafasf.LoginEvent
import com.ys.scan.xiashen.R

import common.data.repository.feedback.FeedbackRepository
import common.net.api.factory.ApiFactory
import common.ui.page.web.browser.WebViewActivity
import common.util.android.tools.ClickUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import common.util.android.tools.SpHelper
import common.util.android.tools.StatusBar
import common.util.android.tools.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : BaseActivity2<LoginViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Set to false while the countdown runs; the SMS click returns early until the countdown
     * reaches zero and sets it back to true.
     */
    var canResend = true
    /**
     * Each message lowers countdownSeconds and, while it stays above zero, re-posts itself one
     * second later and relabels the button. Starting from 60, the first message shows 59s and the
     * 60th reaches 0. The main looper lets it touch views directly.
     */
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == countdownWhat) {
                countdownSeconds--
                if (countdownSeconds > 0) {
                    canResend = false
                    sendEmptyMessageDelayed(countdownWhat, 1000)
                    findViewById<TextView>(R.id.tv_get_sms).text = "重新获取（${countdownSeconds}s）"
                    findViewById<TextView>(R.id.tv_get_sms).setTextColor(Color.parseColor("#999999"))
                } else {
                    canResend = true
                    // Drops any countdown message still queued so that no tick runs after the
                    // reset.
                    removeCallbacksAndMessages(null)
                    findViewById<TextView>(R.id.tv_get_sms).text = "重新获取"
                    findViewById<TextView>(R.id.tv_get_sms).setTextColor(Color.parseColor("#4989FF"))
                }
            }
        }
    }
    /**
     * Message id shared by the send on the SMS button and the check in handleMessage.
     */
    val countdownWhat = 1
    /**
     * Reset to 60 before every send, so each new countdown starts fresh.
     */
    var countdownSeconds = 60

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops pending ticks so that none run against the views of a destroyed activity.
        countdownHandler.removeCallbacksAndMessages(null)
    }

    override fun observeViewModel() {
        // A non-null result stores the returned token and sets the login flag before the
        // LoginEvent is posted, so subscribers see the stored state.
        getViewModelInstance().loginLiveData.observe(this, Observer { loginResult ->
            loginResult?.let {
                SpHelper.put("login_token", it.token)
                SpHelper.put("is_login", true)

                // The phone is read from the field when the result arrives, trimmed, not from the
                // value that was sent.
                SpHelper.put("login_phone", findViewById<EditText>(R.id.et_phone).text.toString().trim())
                EventBus.getDefault().post(LoginEvent("isLogin"))

                setResult(200)
                finish()

            }
        })
        // Null or empty messages are ignored. A message containing the token-expired marker
        // re-runs fetchToken, which stores a new token and resubmits the login; any other message
        // is toasted.
        getViewModelInstance().errorLiveData.observe(this, Observer {
            if (it.isNullOrEmpty().not() && it.contains("token过期")) {
                fetchToken()
            } else if (it.isNullOrEmpty().not()) {
                ToastUtils.show(it)
            }
        })
        // Every value emitted after sendSms only shows the fixed success toast.
        getViewModelInstance().smsLiveData.observe(this,  SmsSentObserver)
    }

    override fun afterViews() {

    }

    override fun createViewModel(): LoginViewModel {
        return getViewModel(clazz = LoginViewModel::class)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBar.setPadding(this, findViewById(R.id.rl_top))
        StatusBar.init(this)
        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Starts unselected, so the user must tap the box before login can proceed.
        findViewById<ImageView>(R.id.iv_select_agree).isSelected = false

        // 使用 AgreementTextBuilder 在同一个 TextView 中构建多个可点击的文本段落
        val builder = AgreementTextBuilder.of(findViewById(R.id.tv_agreement))
        builder.append("登录即表示同意")
        builder.append("《用户协议》")
        builder.setColor(Color.parseColor("#1F88FF"))
        builder.setClickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@LoginActivity,
                    "user_agreement",
                    "用户协议",
                    0
                )
            }
            // Replaces the ClickableSpan's default link colour with colorAccent and removes its
            // default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.baidu.ocr.ui.R.color.colorAccent)
                ds.isUnderlineText = false
            }
        })
        builder.append("和")
        builder.append("《隐私政策》")
        builder.setColor(Color.parseColor("#1F88FF"))
        builder.setClickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@LoginActivity,
                    "privacy_agreement",
                    "隐私政策",
                    0
                )
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.baidu.ocr.ui.R.color.colorAccent)
                ds.isUnderlineText = false
            }
        })
        builder.build()

        // Toggling the selected state is the only agreement state; isAgreementChecked reads it
        // back at login time.
        findViewById<ImageView>(R.id.iv_select_agree).setOnClickListener {
            val isChecked = findViewById<ImageView>(R.id.iv_select_agree).isSelected
            findViewById<ImageView>(R.id.iv_select_agree).isSelected = !isChecked
        }

        ClickUtils.setOnClickListener(findViewById<TextView>(R.id.tv_get_sms), object : ClickUtils.OnClick {
            override fun onClick() {
                // The network check comes before phone validation, so when offline only the
                // network toast appears.
                if (NetworkUtils.isConnected().not()) {
                    ToastUtils.show("网络请求错误，请检查网络状态")
                    return
                }
                // The raw, untrimmed text must be 11 characters long and also pass isPhone.
                if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && FeedbackRepository.isPhone(findViewById<EditText>(R.id.et_phone).text.toString())) {
                    if (!canResend) return // 倒计时内禁止重复发送
                    val headers = mutableMapOf<String, Any>()
                    headers["reqAppSource"] = "xssm"
                    headers["deviceId"] = DeviceUtils.getUniqueDeviceId()
                    getViewModelInstance().sendSms(headers, findViewById<EditText>(R.id.et_phone).text.toString(), "login")
                    // 启动倒计时
                    countdownSeconds = 60
                    // The first message is sent with no delay, so the label changes to 59s at
                    // once.
                    countdownHandler.sendEmptyMessage(countdownWhat)

                    // 聚焦到短信输入框
                    findViewById<EditText>(R.id.et_sms).requestFocus()
                } else {
                    ToastUtils.show("请输入正确的手机号码")
                }
            }
        })

        ClickUtils.setOnClickListener(findViewById<TextView>(R.id.tv_btn), object : ClickUtils.OnClick {
            override fun onClick() {
                // Checks run in order: agreement, phone, a 4-character code, then network. The
                // first failure shows its toast and stops.
                if (isAgreementChecked().not()) {
                    return
                }
                if ((findViewById<EditText>(R.id.et_phone).text.toString().length != 11 && FeedbackRepository.isPhone(findViewById<EditText>(R.id.et_phone).text.toString()).not())) {
                    ToastUtils.show("请输入正确的手机号码")
                    return
                }
                if (findViewById<EditText>(R.id.et_sms).text.toString().length != 4) {
                    ToastUtils.show("请输入正确的验证码")
                    return
                }
                if (NetworkUtils.isConnected().not()) {
                    ToastUtils.show("网络请求错误，请检查网络状态")
                    return
                }
                // With no stored token, fetchToken obtains one and then calls submitLogin itself;
                // otherwise the stored token is reused.
                if (SpHelper.getString("login_token").isNullOrEmpty()) {
                    fetchToken()
                } else {
                    submitLogin()
                }
            }

        })

        // Both watchers recompute the button's enabled state on every edit of either field.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<EditText>(R.id.et_sms).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }


    /**
     * Sends the device id as both deviceId and reqimei, plus the stored token when there is one.
     * The untrimmed phone and code go to the view model, and the outcome arrives through
     * loginLiveData or errorLiveData.
     */
    private fun submitLogin() {
        val headers: MutableMap<String, Any> = mutableMapOf()
        headers["deviceId"] = DeviceUtils.getUniqueDeviceId()
        headers["reqAppSource"] = "xssm"
        headers["reqimei"] = DeviceUtils.getUniqueDeviceId()

        if (SpHelper.getString("login_token").isNullOrEmpty().not()) {
            headers["token"] = SpHelper.getString("login_token")
        }

        getViewModelInstance().login(
            headers,
            findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_sms).text.toString()
        )
    }


    /**
     * Requests a token using the appSource key rather than reqAppSource, and includes any already
     * stored token, as in the re-fetch after an expiry message.
     */
    private fun fetchToken() {
        val headers: MutableMap<String, Any> = mutableMapOf()
        headers["appSource"] = "xssm"
        headers["reqimei"] = DeviceUtils.getUniqueDeviceId()

        if (SpHelper.getString("login_token").isNullOrEmpty().not()) {
            headers["token"] = SpHelper.getString("login_token")
        }

        // Runs on the IO dispatcher and ends with the screen's view model. On success submitLogin
        // is called on the main thread.
        getViewModelInstance().viewModelScope.launch(Dispatchers.IO) {
            try {
                // The device id is passed again as a separate argument alongside the headers.
                val loginResultResponse = ApiFactory(1).getService().getToken(
                    headers,
                    DeviceUtils.getUniqueDeviceId()
                    )
                // A null data field ends silently; any code other than 200 or an exception shows its
                // message, with no login attempt.
                if (loginResultResponse.code == 200) {
                    if (loginResultResponse.data == null) return@launch
                    // The token is saved before submitLogin runs, so submitLogin reads it back
                    // into its headers.
                    SpHelper.put("login_token",loginResultResponse.data.token)
                    withContext(Dispatchers.Main) { submitLogin() }
                } else {
                    // postValue is used because this runs on an IO thread; the errorLiveData
                    // observer then toasts the message or fetches again.
                    getViewModelInstance().errorLiveData.postValue(loginResultResponse.message)
                }
            } catch (e: Exception) {
                // Falls back to toString when the exception has no message, so the observer still
                // gets a non-empty value.
                getViewModelInstance().errorLiveData.postValue(e.message ?: e.toString())
            }
        }
    }


    /**
     * Shows the agreement toast when the box is unselected and returns the selection state; only
     * the login click calls it.
     */
    fun isAgreementChecked(): Boolean {
        if (findViewById<ImageView>(R.id.iv_select_agree).isSelected.not()) {
            ToastUtils.show("登录需要同意用户协议")
        }
        return findViewById<ImageView>(R.id.iv_select_agree).isSelected
    }

    /**
     * Enables the button only when the trimmed phone has 11 characters and passes isPhone and the
     * trimmed code has exactly 4. A 10-digit phone or a 3-digit code disables it.
     */
    private fun updateLoginButton() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val sms = findViewById<EditText>(R.id.et_sms).text.toString().trim()
        val isValid = phone.length == 11 && FeedbackRepository.isPhone(phone) && sms.length == 4
        // The login click repeats its own checks, so this only affects whether the button can be
        // tapped.
        findViewById<TextView>(R.id.tv_btn).isEnabled = isValid
    }
}
