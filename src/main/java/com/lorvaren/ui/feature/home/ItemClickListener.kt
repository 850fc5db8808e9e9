/*
 * Handles taps on a page's check box in batch selection: the adapter toggles the item, and then
 * the shared selectedCount and the title follow its new state.
 */
package com.lorvaren.ui.feature.home

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.scan.xiashen.R
import common.adapter.base.view.click.listener.ItemChildClickCallback

class ItemClickListener(val outer: BatchModeAction) : ItemChildClickCallback {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (view.id == R.id.check_box) {
            outer.activity.imageAdapter.toggleItem(position)
            // The state is read from imageItems, so imageAdapter's data must be that same list.
            // For example, two checks and then one uncheck leave the count at 1.
            val isChecked = outer.activity.imageItems[position].isChoose
            if (isChecked) {
                outer.activity.selectedCount++
            } else {
                outer.activity.selectedCount--
            }
            outer.activity.findViewById<TextView>(R.id.tv_title).text = "已选择图片" + outer.activity.selectedCount + "张"
        }
    }
}
