/*
 * Shows each result from ResultRepository.list, in the order returned, as a two-line row: the date
 * and network name, then latency in ms and download and upload speeds.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tyefsghjsjjssd

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.data.common.common.db.ResultRepository

/** The past speed-test results, newest first. */
class HistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = ResultRepository.list().map {
            "${it.date}  ${it.wifiName}\n延迟 ${it.nds} ms  下载 ${it.downSpeed}  上传 ${it.upSpeed}"
        }
        // The ListView is built in code and is the entire content view.
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
        })
    }
}
