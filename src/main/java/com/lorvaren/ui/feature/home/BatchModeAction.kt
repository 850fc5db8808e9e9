/*
 * Switches a FoldDetailActivity page into batch selection or selects all items, depending on the
 * right-hand label text. When the label reads 批量, it swaps the visible layouts and resets the
 * selected count to 0. It then rebuilds the activity's ImageItem list from the photo paths and
 * installs that list, with a BatchModeItemListener, on the activity's adapter. Any other label
 * counts as select-all, which counts the list the activity holds. All shared state sits in the
 * activity behind FoldDetailActivity's static getters and setters.
 */
package com.lorvaren.ui.feature.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.scan.xiashen.R
import com.yerafas.cvavdaf.hhsfafasf.ImageItem

class BatchModeAction(val listener: BatchModeClickListener) : () -> Unit {
    val activity get() = listener.activity
    override fun invoke() {
        val text = activity.findViewById<TextView>(R.id.tv_right).text.toString()
        // The label text picks the branch. Because this branch sets the label to 全选, the next
        // click takes the select-all branch.
        if (text.trim() == "批量") {
            // Switch the page into batch selection mode
            activity.findViewById<RecyclerView>(R.id.ry_photo_choose).setVisibility(View.VISIBLE)
            activity.findViewById<RelativeLayout>(R.id.rly_photo).setVisibility(View.GONE)
            activity.findViewById<TextView>(R.id.tv_left).text = "取消"
            activity.findViewById<TextView>(R.id.tv_left).setVisibility(View.VISIBLE)
            activity.findViewById<ImageView>(R.id.iv_back).setVisibility(View.GONE)
            activity.findViewById<TextView>(R.id.tv_title).text = "已选择0项"
            activity.findViewById<TextView>(R.id.tv_right).text = "全选"
            activity.findViewById<LinearLayout>(R.id.ly_buttom).setVisibility(View.GONE)
            activity.findViewById<TextView>(R.id.tv_delete).setVisibility(View.VISIBLE)
            activity.findViewById<RecyclerView>(R.id.ry_photo_choose).adapter = FoldDetailActivity.getAdapter(activity)
            FoldDetailActivity.setSelectedCount(activity, 0)

            // A new empty list replaces the old one, so entering batch mode again does not append
            // duplicate items for the same paths.
            FoldDetailActivity.setImageItems(activity,ArrayList<ImageItem>())
           val photo= FoldDetailActivity.getPhoto(activity)!!
            val paths: List<String>? = photo.paths
            // Null paths leave the list empty, so the adapter gets no items.
            if (paths != null) {
                for (i in paths.indices) {
                    val imageItem =ImageItem()
                    imageItem.path=paths[i]
                    imageItem.isChoose=false
                    imageItem.isShowChoose=false
                    FoldDetailActivity.getImageItems(activity).add(imageItem)
                }
            }
            FoldDetailActivity.getAdapter(activity).setNewInstance(FoldDetailActivity.getImageItems(activity))
            FoldDetailActivity.getAdapter(activity).setOnItemClickListener(BatchModeItemListener(this))
        } else {
            // Select all items
            FoldDetailActivity.setSelectedCount(activity, FoldDetailActivity.getImageItems(activity).size)
            // The count equals the whole list; for example, 7 items give the title 已选择7项.
            activity.findViewById<TextView>(R.id.tv_title).text = "已选择" +  FoldDetailActivity.getSelectedCount(activity) + "项"
            FoldDetailActivity.getAdapter(activity).editMode = true
        }
    }
}
