/*
 * The caller opens the screen through start, which packs key and title as extras and waits for a
 * result. onCreate reads the extras back to fill the title bar and to pick the asset page, and the
 * back icon only finishes.
 */
package common.ui.page.web.browser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ys.scan.xiashen.R

/**
 * Shows one of the texts that ship with the app (assets/agreement/<key>.html) under the given
 * title, e.g. "user_agreement" or "privacy_agreement".
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // A missing key extra gives the path agreement/null.html, because a string template
        // renders null as "null".
        findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/agreement/${intent.getStringExtra("key")}.html")
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, key: String, title: String, requestCode: Int) {
            // The screen never calls setResult, so the caller's onActivityResult gets
            // RESULT_CANCELED for requestCode.
            activity.startActivityForResult(
                Intent(activity, WebViewActivity::class.java).putExtra("key", key).putExtra("title", title),
                requestCode
            )
        }
    }
}
