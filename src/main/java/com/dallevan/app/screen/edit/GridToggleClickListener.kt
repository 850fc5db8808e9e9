/*
 * Click handler that toggles the grid overlay inside FeedbackRepository.runWhenReady. The grid
 * button's selected flag holds the state. It is read first to choose the icon and the overlay
 * visibility, and then inverted.
 */
package com.dallevan.app.screen.edit

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.vasdaera.vadfdghsd.lxmjdjshs.GridLineView
import com.ys.scan.xiashen.R
import common.ext.activity.action.FeedbackRepository

internal class GridToggleClickListener(private val host: ContentActivity) : View.OnClickListener {
    @SuppressLint("WrongConstant")
    override fun onClick(v: View) {
        FeedbackRepository.runWhenReady(host) {
            // Shows or hides the grid overlay and flips the button state
            if (host.findViewById<ImageView>(R.id.iv_cameta_gril).isSelected) {
                host.findViewById<ImageView>(R.id.iv_cameta_gril)
                    .setImageResource(R.mipmap.ic_grid_off)
                // GONE removes the overlay from layout as well as from view.
                host.findViewById<GridLineView>(R.id.gridview).visibility = View.GONE
            } else {
                host.findViewById<ImageView>(R.id.iv_cameta_gril)
                    .setImageResource(R.mipmap.ic_grid_on)
                host.findViewById<GridLineView>(R.id.gridview).visibility = View.VISIBLE
            }
            // This is flipped after the branch, so the branch sees the old state. For example,
            // selected true gives grid off, then selected becomes false.
            host.findViewById<ImageView>(R.id.iv_cameta_gril).isSelected =
                !host.findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
        }
    }
}
