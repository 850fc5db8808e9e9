package com.vasdfafewqads.cvasfdf.xcvxafdfaf

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ys.scan.xiashen.R

/**
 * The document's "更多" menu. Its four choices reach the callback as types 0 to 3: single choice,
 * multiple choice, share, and save folder (content is the folder typed in, seeded with cameraPath).
 */
class PhotoChooser(private val activity: FragmentActivity, private val cameraPath: String?) : DialogFragment() {
    interface Callback {
        fun onResult(type: Int, content: String)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show(manager: FragmentManager) = show(manager, "PhotoChooser")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity.layoutInflater.inflate(R.layout.dialog_photo_chooser, null)
        val path = view.findViewById<EditText>(R.id.et_camera_path)
        path.setText(cameraPath)
        listOf(R.id.tv_choose_single, R.id.tv_choose_multi, R.id.tv_choose_share, R.id.tv_choose_path)
            .forEachIndexed { type, id ->
                view.findViewById<View>(id).setOnClickListener {
                    callback?.onResult(type, path.text.toString())
                    dismiss()
                }
            }
        return AlertDialog.Builder(activity).setView(view).create()
    }
}
