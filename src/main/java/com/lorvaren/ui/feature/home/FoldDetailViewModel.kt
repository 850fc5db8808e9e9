package com.lorvaren.ui.feature.home

import androidx.lifecycle.MutableLiveData
import app.data.local.store.CameraRepository
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel
import common.data.model.bean.BillBean

/**
 * Writes the detail screen's record to the local store, then publishes the request's key on
 * cameraRepository: sendRequest deletes the record ("delete_all"), sendImageRequest saves it.
 */
class FoldDetailViewModel : BaseViewModel() {
    private val repository = CameraRepository()
    val cameraRepository = MutableLiveData<String>()

    fun sendRequest(bean: BillBean, key: String) {
        launch {
            repository.deletePhoto(bean)
            cameraRepository.value = key
        }
    }

    fun sendImageRequest(bean: BillBean, key: String) {
        launch {
            repository.updatePhoto(bean)
            cameraRepository.value = key
        }
    }
}
