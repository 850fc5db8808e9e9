/*
 * Fills each grid cell of item_image_view from an ImageItem: Glide loads the picture at its path,
 * and three text views show its name, format and size.
 */
package com.dordara.casfgad.vxcvadghh

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yerafas.cvavdaf.hhsfafasf.ImageItem
import java.io.File
import common.utils.extension.file.formatFileSize

class PhotoGridAdapter(@JvmField var mcontext: Context) :
    BaseQuickAdapter<ImageItem,BaseViewHolder>(R.layout.item_image_view) {
    /**
     * Each call sets every view in the cell, so a recycled holder keeps no text from its earlier
     * item.
     */
    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        val imageView = holder.getView<ImageView>(R.id.image_pic)
        Glide.with(mcontext)
            .load(item.path)
            .into(imageView)
        holder.setText(R.id.tv_flie_name,item.name)
        holder.setText(R.id.tv_flie_format,item.format)
        // The size comes from a File built from item.path on each bind, not from a field of
        // ImageItem.
        holder.setText(R.id.tv_file_size,File(item.path).formatFileSize())
    }
}
