package com.lorvaren.ui.feature.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.scancore.data.model.Photo

/** Shows the pages of the document received as "photos": its name, then each page image. */
class PhotoDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photo = intent.getParcelableExtra<Photo>("photos")
        val pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        pages.addView(TextView(this).apply { text = photo?.name ?: "共 ${photo?.paths?.size ?: 0} 页" })
        photo?.paths?.forEach { path ->
            val page = ImageView(this).apply { adjustViewBounds = true; contentDescription = path }
            pages.addView(page)
            Glide.with(this).load(path).into(page)
        }
        setContentView(ScrollView(this).apply { addView(pages) })
    }
}
