/*
 * Lists the image files of the app's external pictures folder, newest first, in a three-column
 * grid, and lets the user choose some of them. The items list is the only record of what is
 * chosen: the adapter shows it, a tap flips an item's isChoose flag, and the attach listener and
 * the count label read that flag back. The done button collects the chosen paths in list order. It
 * then either returns them to the caller or sends the first one to the cartoon screen, and closes
 * the picker in both cases.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.dordara.casfgad.vxcvadghh.PhotoGridAdapter
import com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa.CartoonSaveActivity
import com.scancore.data.model.Photo
import com.yerafas.cvavdaf.hhsfafasf.ImageItem
import com.ys.scan.xiashen.R

/**
 * Lists the images of the app's picture folder and lets the user pick up to "isSelectorqNumber"
 * (1 when not given). The picks return as "photos" with result 701; with "type" 1 (comic face) the
 * picked image goes to CartoonSaveActivity instead.
 */
class ImagePickerActivity : AppCompatActivity() {
    /**
     * This is the same list that setNewInstance hands to the adapter, so a clicked position
     * indexes straight into it.
     */
    private val items = ArrayList<ImageItem>()
    private var maxNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        // This caps how many images can be chosen: with 3, a fourth unchosen tap is refused.
        maxNumber = intent.getIntExtra("isSelectorqNumber", 1)
        // A null folder or a null listing leaves items empty, so tv_empty shows. The extension
        // check ignores case, so "A.JPG" passes as "jpg".
        Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles()
            ?.filter { it.isFile && it.extension.lowercase() in FORMATS }
            ?.sortedByDescending { it.lastModified() }
            ?.forEach {
                items.add(ImageItem().apply {
                    path = it.absolutePath
                    name = it.nameWithoutExtension
                    format = it.extension.uppercase()
                    isShowChoose = true
                })
            }
        val adapter = PhotoGridAdapter(this)
        adapter.setOnItemClickListener { _, view, position -> choose(items[position], view) }
        val list = findViewById<RecyclerView>(R.id.rv_images)
        list.layoutManager = GridLayoutManager(this, 3)
        // A recycled row shows the choice of the item it now holds.
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.isSelected = items.getOrNull(list.getChildAdapterPosition(view))?.isChoose == true
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        list.adapter = adapter
        adapter.setNewInstance(items)
        findViewById<View>(R.id.tv_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_done).setOnClickListener { done() }
        showCount()
    }

    private fun choose(item: ImageItem, view: View) {
        // Only adding is capped; an item that is already chosen can always be unchosen. With max 1
        // and one image chosen, tapping another shows the toast, while tapping the chosen one
        // clears it.
        if (!item.isChoose && items.count { it.isChoose } >= maxNumber) {
            Toast.makeText(this, "最多选择${maxNumber}张图片", Toast.LENGTH_SHORT).show()
            return
        }
        item.isChoose = !item.isChoose
        view.isSelected = item.isChoose
        showCount()
    }

    private fun showCount() {
        // With two chosen and a cap of 3, this reads "完成(2/3)".
        findViewById<TextView>(R.id.tv_done).text = "完成(${items.count { it.isChoose }}/$maxNumber)"
    }

    private fun done() {
        // The non-null assertion holds because onCreate sets every item's path from the file's
        // absolutePath.
        val paths = items.filter { it.isChoose }.map { it.path!! }
        if (paths.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        // Paths follow list order, newest file first, not the order of the taps, so with type 1
        // paths[0] is the newest chosen image.
        if (intent.getIntExtra("type", 0) == 1) {
            startActivity(Intent(this, CartoonSaveActivity::class.java).putExtra("imageUri", paths[0]))
        } else {
            setResult(701, Intent().putExtra("photos", Photo(ArrayList(paths))))
        }
        finish()
    }

    companion object {
        private val FORMATS = setOf("jpg", "jpeg", "png", "webp", "bmp")
    }
}
