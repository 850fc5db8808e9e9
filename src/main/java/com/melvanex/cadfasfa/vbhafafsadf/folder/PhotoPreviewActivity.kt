/*
 * Reads the Photo parcel from the "photos" extra and titles the screen with its name, or its title
 * when the name is null. It then stacks one ImageView per page path and has Glide load each one
 * from its file.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.scancore.data.model.Photo
import com.ys.scan.xiashen.R
import java.io.File

/**
 * Shows the pages of the document passed as "photos", one under the other, under its name.
 */
class PhotoPreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_preview)
        val photo = intent.getParcelableExtra<Photo>("photos")
        findViewById<TextView>(R.id.tv_preview_title).text = photo?.name ?: photo?.title
        val pages = findViewById<LinearLayout>(R.id.ly_preview_images)
        // A missing extra or a null path list gives no pages rather than a failure.
        for (path in photo?.paths.orEmpty()) {
            // adjustViewBounds lets each page keep its aspect ratio; the bottom padding separates
            // the stacked pages.
            val image = ImageView(this).apply { adjustViewBounds = true; setPadding(0, 0, 0, 24) }
            pages.addView(image)
            Glide.with(this).load(File(path)).into(image)
        }
    }
}
