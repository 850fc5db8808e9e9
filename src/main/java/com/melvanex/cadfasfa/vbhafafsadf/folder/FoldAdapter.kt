package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scandata.db.entity.BillBean
import com.ys.scan.xiashen.R

/**
 * The rows of the folders screen: check box (ly_content), icon or cover, name, time and the menu
 * button (iv_more, not offered at the deepest level).
 */
class FoldAdapter(private val fragment: FoldFragment) : BaseQuickAdapter<BillBean, BaseViewHolder>(R.layout.item_fold) {
    var isLoadMoreEnabled = true

    init {
        addChildClickViewIds(R.id.iv_more, R.id.ly_content)
    }

    override fun convert(holder: BaseViewHolder, item: BillBean) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_time, TimeUtils.millis2String(item.time, "yyyy-MM-dd HH:mm"))
            .setImageResource(R.id.iv_check,
                if (item.isChecked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
            .setGone(R.id.iv_more, fragment.foldType == 2)
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        if (item.isFolder) icon.setImageResource(R.drawable.bg_fold_icon)
        else Glide.with(icon).load(item.cover()).placeholder(R.drawable.bg_doc_icon).into(icon)
    }

    /** Shows [items] (the list itself, so changes to it show after notifyDataSetChanged). */
    fun updateItems(items: List<BillBean>) = setNewInstance(items as MutableList<BillBean>)

    fun toggleSelection(position: Int) {
        data[position].isChecked = !data[position].isChecked
        notifyItemChanged(position)
    }

    /** Selection off clears every check. */
    fun setEnabled(enabled: Boolean) {
        if (!enabled) data.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }
}
