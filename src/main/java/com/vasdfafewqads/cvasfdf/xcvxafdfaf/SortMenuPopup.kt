package com.vasdfafewqads.cvasfdf.xcvxafdfaf

import android.view.View
import android.widget.PopupMenu
import com.ys.scan.xiashen.R

/**
 * The sort menu under [anchor] (type, name, time, size, ascending, descending); the chosen item's
 * id goes to the listener.
 */
class SortMenuPopup(private val anchor: View, private val listener: OnMenuItemSelectedListener) {
    interface OnMenuItemSelectedListener {
        fun onMenuItemSelected(menuId: Int)
    }

    fun show() {
        val popup = PopupMenu(anchor.context, anchor)
        popup.inflate(R.menu.menu_fold_sort)
        popup.setOnMenuItemClickListener {
            listener.onMenuItemSelected(it.itemId)
            true
        }
        popup.show()
    }
}
