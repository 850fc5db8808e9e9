package com.dallevan.app.screen.edit

import applib.camera.core.base.repository.CameraRepository
import applib.camera.core.base.repository.CameraRepositoryHolder
import java.util.ArrayList

/**
 * 保存完成后，对当前照片的每个路径逐一发起识别。
 */
class PhotoSaveCallback(
    val action: PhotoSelectActivityAction
) : CameraRepositoryHolder.ResultListener {
    /** The responses counted so far; each SupScanCallback adds its own, starting from 0. */
    var counter = 0

    override fun onResult(isReady: Boolean?) {
        // The selection is cleared before the result is checked, so it is emptied on failure too.
        CardEditActivity.setSelectedPhotos(
            action.callback.activity,
            ArrayList()
        )
        // A null result throws here; false starts no recognition and closes the loading dialog.
        if (isReady!!) {
            for (i in CardEditActivity.getPhoto(action.callback.activity)!!
                .getPaths()!!.indices) {
                // One recognizeBatch call per stored path, each with its own SupScanCallback.
                CameraRepository.recognizeBatch(
                    action.callback.activity,
                    CardEditActivity.getPhoto(action.callback.activity)!!.getPaths()!!
                        .get(i),
                    SupScanCallback(this@PhotoSaveCallback)
                )
            }
        } else {
            CardEditActivity.getLoadingDialog(action.callback.activity)?.dismiss()
        }
    }
}
