/*
 * Reads a Photo from the "photos" extra and retitles the screen when contentType is 5. It loads
 * the first path with Glide, then reads only the file header to report its format next to the
 * name.
 */
package com.lorvaren.ui.feature.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.mxndbsgegfes.cadfdfdasf.vcxzvadfdfaf.Photo
import com.ys.scan.xiashen.R
import java.io.File

/**
 * Shows the converted picture (the first path of "photos") with its name and the format read from
 * the file itself.
 */
class ImageResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_result)
        findViewById<ImageView>(R.id.iv_result_back).setOnClickListener { finish() }
        val photo = intent.getParcelableExtra<Photo>("photos")
        if (intent.getIntExtra("contentType", 0) == 5) {
            findViewById<TextView>(R.id.tv_result_title).text = "格式转换结果"
        }
        // With no Photo or an empty path list, the screen keeps its default texts and shows no
        // image.
        val path = photo?.paths?.firstOrNull() ?: return
        Glide.with(this).load(path).into(findViewById(R.id.iv_result))
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills in header
        // fields such as outMimeType.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        findViewById<TextView>(R.id.tv_result_name).text = "文件名：${photo.name ?: ""}"
        // For example, "image/png" shows as "PNG"; a header the decoder cannot read leaves
        // outMimeType null, which shows "未知".
        findViewById<TextView>(R.id.tv_result_format).text =
            "格式：${options.outMimeType?.substringAfter("image/")?.uppercase() ?: "未知"}"
    }
}
