/*
 * Maps each sort-menu choice to a sortType code and a fixed direction on the fragment, then calls
 * refreshSort(). The type, time and desc items set descending order; the name, size and asc items
 * set ascending order.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.vasdfafewqads.cvasfdf.xcvxafdfaf.SortMenuPopup
import com.ys.scan.xiashen.R

class SortMenuItemListener(private val fragment: FoldFragment) : SortMenuPopup.OnMenuItemSelectedListener {
    override fun onMenuItemSelected(menuId: Int) {
        // Menu ids not listed here leave sortType, isSortDescending and the list unchanged.
        when (menuId) {
            R.id.menu_item_type -> {
                fragment.sortType = 0
                fragment.isSortDescending = true
                fragment.refreshSort()
            }
            R.id.menu_item_name -> {
                fragment.sortType = 1
                fragment.isSortDescending = false
                fragment.refreshSort()
            }
            R.id.menu_item_time -> {
                fragment.sortType = 2
                fragment.isSortDescending = true
                fragment.refreshSort()
            }
            R.id.menu_item_size -> {
                fragment.sortType = 3
                fragment.isSortDescending = false
                fragment.refreshSort()
            }
            // The asc and desc items get their own sortType codes, 4 and 5, instead of flipping
            // isSortDescending on the current sortType.
            R.id.menu_item_asc -> {
                fragment.sortType = 4
                fragment.isSortDescending = false
                fragment.refreshSort()
            }
            R.id.menu_item_desc -> {
                fragment.sortType = 5
                fragment.isSortDescending = true
                fragment.refreshSort()
            }
        }
    }
}
