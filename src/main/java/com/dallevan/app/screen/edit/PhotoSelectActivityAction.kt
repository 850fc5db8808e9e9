/*
 * Decides what the card edit screen does once photo selection is confirmed, based on the
 * activity's current mode. Modes 0, 1 and 9 put the photos into a result intent, set result 1009
 * in single mode or 999 otherwise, and finish the activity. Modes 2 and 4 show a loading dialog
 * stored on the activity, reset the mode to 0, and call CameraRepositoryHolder.launch with a
 * listener that holds this action. Any other mode does nothing.
 */
package com.dallevan.app.screen.edit

import android.content.Intent
import applib.camera.core.base.repository.CameraRepositoryHolder
import com.uikit.common.dialog.LoadingDialogBuilder

class PhotoSelectActivityAction(
    val callback: PhotoSelectActivityCallback
) : () -> Unit {
    val activity get() = callback.activity

    /**
     * Being a () -> Unit lets this object be passed where a no-argument function is expected, as
     * PhotoSelectActivityCallback does.
     */
    override fun invoke() {
        handleSelection()
    }

    /**
     * 模式 0、1、9 直接带着照片返回结果；模式 2、4 先显示加载框再交给仓库处理。
     */
    fun handleSelection() {
        // The when has no else branch, so an unlisted mode leaves the activity open with no result
        // set.
        when (CardEditActivity.currentMode(callback.activity)) {
            0 -> {
                val intent = Intent()
                // Selected photos take priority over the current photo; a non-null but empty list
                // is still sent as is.
                if (CardEditActivity.getSelectedPhotos(callback.activity) != null) {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getSelectedPhotos(callback.activity)
                    )
                } else {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getPhoto(callback.activity)
                    )
                }
                // Single mode gives result code 1009, otherwise 999; finish follows so the caller
                // receives this intent.
                if (CardEditActivity.isSingleMode(callback.activity)) {
                    callback.activity.setResult(1009, intent)
                } else {
                    callback.activity.setResult(999, intent)
                }
                callback.activity.finish()
            }
            1 -> {
                val intent = Intent()
                if (CardEditActivity.getSelectedPhotos(callback.activity) != null) {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getSelectedPhotos(callback.activity)
                    )
                } else {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getPhoto(callback.activity)
                    )
                }
                if (CardEditActivity.isSingleMode(callback.activity)) {
                    callback.activity.setResult(1009, intent)
                } else {
                    callback.activity.setResult(999, intent)
                }
                callback.activity.finish()
            }
            4 -> {
                // The dialog is created only when missing and kept on the activity, so repeated
                // runs reuse one builder.
                if (CardEditActivity.getLoadingDialog(callback.activity) == null) {
                    CardEditActivity.setLoadingDialog(
                        callback.activity,
                        LoadingDialogBuilder(callback.activity)
                    )
                }
                CardEditActivity.getLoadingDialog(callback.activity)!!.show(
                    callback.activity.supportFragmentManager
                )
                // Resetting before the launch means a later run of this action takes the mode-0
                // branch instead of starting another launch.
                CardEditActivity.setMode(callback.activity, 0)
                // Mode 4 differs from mode 2 only in the listener passed here.
                CameraRepositoryHolder.launch(
                    callback.activity,
                    BatchRecognizeCallback(this@PhotoSelectActivityAction)
                )
            }
            2 -> {
                if (CardEditActivity.getLoadingDialog(callback.activity) == null) {
                    CardEditActivity.setLoadingDialog(
                        callback.activity,
                        LoadingDialogBuilder(callback.activity)
                    )
                }
                CardEditActivity.getLoadingDialog(callback.activity)!!.show(
                    callback.activity.supportFragmentManager
                )
                CardEditActivity.setMode(callback.activity, 0)
                // When its result arrives, PhotoSaveCallback clears the selected photos. It then
                // starts one recognizeBatch per path of the current photo, or dismisses this
                // dialog if the result is false.
                CameraRepositoryHolder.launch(
                    callback.activity,
                    PhotoSaveCallback(this@PhotoSelectActivityAction)
                )
            }
            9 -> {
                val intent = Intent()
                if (CardEditActivity.getSelectedPhotos(callback.activity) != null) {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getSelectedPhotos(callback.activity)
                    )
                } else {
                    intent.putExtra(
                        "photos",
                        CardEditActivity.getPhoto(callback.activity)
                    )
                }
                if (CardEditActivity.isSingleMode(callback.activity)) {
                    callback.activity.setResult(1009, intent)
                } else {
                    callback.activity.setResult(999, intent)
                }
                callback.activity.finish()
            }
        }
    }
}
