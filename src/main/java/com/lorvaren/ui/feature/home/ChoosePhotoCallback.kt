/*
 * Handles a PhotoChooser result by its type code: 0 and 1 store choose types 1 and 2 on the
 * activity, 2 shares the photo's files, and 3 stores the returned content as the camera path.
 * Other codes do nothing.
 */
package com.lorvaren.ui.feature.home

import com.vasdfafewqads.cvasfdf.xcvxafdfaf.PhotoChooser
import common.share.core.util.file.FileShareUtil
import java.io.File

class ChoosePhotoCallback(val action: ChoosePhotoAction) : PhotoChooser.Callback {
    override fun onResult(type: Int, content: String) {
        val activity = action.listener.activity
        when (type) {
            0 -> FoldDetailActivity.setChooseType(
                activity,
                1
            )
            1 -> FoldDetailActivity.setChooseType(
                activity,
                2
            )
            // Exactly one path goes through shareFile. Any other count, including zero, is wrapped
            // as Files and sent through shareFiles together.
            2 -> if (FoldDetailActivity.getPhoto(activity)!!.paths!!.size == 1) {
                FileShareUtil.shareFile(activity, File(FoldDetailActivity.getPhoto(activity)!!.paths!![0]))
            } else {
                val choosePaths: MutableList<File> = ArrayList<File>()
                for (i in FoldDetailActivity.getPhoto(activity)!!.paths!!.indices) {
                    choosePaths.add(File(FoldDetailActivity.getPhoto(activity)!!.paths!![i]))
                }
                FileShareUtil.shareFiles(activity, choosePaths)
            }

            3 -> FoldDetailActivity.setCameraPath(activity, content)
        }
    }
}
