/*
 * Shows the NetSpeedBean passed as the "netspeetbean" extra in one padded text block: date,
 * network, latency, download and upload.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tyefsghjsjjssd

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.common.common.db.NetSpeedBean

/** One speed-test result, received as "netspeetbean". */
class ResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when the extra is absent or of another type.
        val bean = intent.getSerializableExtra("netspeetbean") as NetSpeedBean
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            textSize = 18f
            text = "${bean.date}\n网络：${bean.wifiName}\n延迟：${bean.nds} ms\n下载：${bean.downSpeed}\n上传：${bean.upSpeed}"
        })
    }
}
