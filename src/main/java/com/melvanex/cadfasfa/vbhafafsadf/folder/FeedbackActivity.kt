/*
 * Runs through BaseActivity's hooks: the layout comes from getLayoutId, initView wires the back
 * button, and initData gets the view model from Koin and sets up the submit button. Submitting
 * sends the trimmed text, the stored "login_phone" and the feedback type.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.mivatra.cvadfefafasd.carquality.FeedbackViewModel
import com.scanner.app.feature.base.BaseActivity
import com.yerafas.cvavdaf.hhsfafasf.FeedbackBean
import com.ys.scan.xiashen.R
import common.util.android.tools.ToastUtils
import common.util.app.helper.SpStore
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Sends the typed feedback (with the logged-in phone as contact and the "feedbackType" extra) to the server and shows its answer. */
class FeedbackActivity : BaseActivity() {
    private lateinit var viewModel: FeedbackViewModel

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = getViewModel()
        // Each value the view model publishes is shown as a toast, and the screen then closes.
        viewModel.feedbackLiveData.observe(this, Observer {
            ToastUtils.show(it)
            finish()
        })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // Because of trim, text made only of spaces counts as empty and is refused.
            if (content.isEmpty()) {
                ToastUtils.show("请输入反馈内容")
            } else {
                // Without a "feedbackType" extra, the type sent is 1.
                viewModel.getFeedback(FeedbackBean(content, SpStore.getString("login_phone"), intent.getIntExtra("feedbackType", 1)))
            }
        }
    }
}
