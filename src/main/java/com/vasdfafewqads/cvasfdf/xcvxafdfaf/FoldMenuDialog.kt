package com.vasdfafewqads.cvasfdf.xcvxafdfaf

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The menu of one folder row, titled with its name: "重命名" reports choice 0, "删除" choice 2.
 */
class FoldMenuDialog(private val screen: Activity, private var rowName: String?, rowId: Int?) : DialogFragment() {
    interface Callback {
        fun onSelect(position: Int)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** The row the menu is for: its name is the title. */
    fun setInfo(name: String?, id: Int?) {
        rowName = name
        dialog?.setTitle(name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(screen)
            .setTitle(rowName)
            .setItems(arrayOf("重命名", "删除")) { _, which -> callback?.onSelect(if (which == 0) 0 else 2) }
            .create()
}
