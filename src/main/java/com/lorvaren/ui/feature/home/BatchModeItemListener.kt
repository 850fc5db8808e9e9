package com.lorvaren.ui.feature.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.scan.xiashen.R

/**
 * In batch mode a tap on an image counts as a tap on its check box.
 */
class BatchModeItemListener(val action: BatchModeAction) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        @Suppress("UNCHECKED_CAST")
        ItemClickListener(action).onItemChildClick(
            adapter as BaseQuickAdapter<Any, BaseViewHolder>, view.findViewById(R.id.check_box), position
        )
    }
}
