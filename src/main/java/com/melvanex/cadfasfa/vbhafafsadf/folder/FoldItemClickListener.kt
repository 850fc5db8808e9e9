/*
 * Handles taps inside folder rows: the more icon opens the per-folder menu, and tapping the row
 * body toggles its selection and switches the screen between browse and selection layouts. Both
 * paths index visibleFolders by the adapter position, and the menu path hands that position on
 * through FoldMenuCallback.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.model.data.bean.BillBean
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.FoldMenuDialog
import com.ys.scan.xiashen.R

class FoldItemClickListener(val fragment: FoldFragment) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_more) {
            // The menu dialog is built once and reused, so setCallback and setInfo run on every
            // tap to point it at the current row.
            if (fragment.menuDialog == null)
                fragment.menuDialog = FoldMenuDialog(fragment.requireActivity(), (fragment.visibleFolders[position] as BillBean).name, (fragment.visibleFolders[position] as BillBean).id)
            fragment.menuDialog!!.setCallback(FoldMenuCallback(this, position, adapter))
            fragment.menuDialog!!.showNow(fragment.childFragmentManager, "moreFoldDialog")
            fragment.menuDialog!!.setInfo((fragment.visibleFolders[position] as BillBean).name, (fragment.visibleFolders[position] as BillBean).id)
        }
        if (view.id == R.id.ly_content) {
            fragment.adapter.toggleSelection(position)
            // Counts checked folders that are not fixed; for example, two checked with one fixed
            // gives 1, so rename stays visible.
            var count = 0
            for (i in fragment.visibleFolders.indices) {
                if ((fragment.visibleFolders[i] as BillBean).isChecked && !(fragment.visibleFolders[i] as BillBean).isFixed) {
                    count++
                }
            }
            if (count >= 2) {
                fragment.requireView().findViewById<View>(R.id.tv_rename).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<View>(R.id.tv_rename).visibility = View.VISIBLE
            }
            // With nothing selected the top bar returns and the bottom action bar hides; otherwise
            // they swap, and the search bar stays hidden either way.
            if (count == 0) {
                fragment.requireView().findViewById<View>(R.id.ly_buttom_action).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.ly_top).visibility = View.VISIBLE
                fragment.requireView().findViewById<View>(R.id.ly_search).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.ly_top_file).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<View>(R.id.ly_buttom_action).visibility = View.VISIBLE
                fragment.requireView().findViewById<View>(R.id.ly_top).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.ly_search).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.ly_top_file).visibility = View.VISIBLE
            }
        }
    }
}
