package com.lorvaren.ui.feature.home

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yerafas.cvavdaf.hhsfafasf.ImageItem
import com.ys.scan.xiashen.R

/**
 * The selectable grid of the detail screen's batch mode: each image with a check box bound to
 * isChoose. Turning editMode on checks every item ("全选").
 */
class PhotoChooseAdapter : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_photo_choose) {
    var editMode = false
        set(value) {
            field = value
            if (value) data.forEach { it.isChoose = true }
            notifyDataSetChanged()
        }

    fun toggleItem(position: Int) {
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.image_pic))
        holder.getView<CheckBox>(R.id.check_box).isChecked = item.isChoose
    }
}
