/*
 * Runs repository updates, deletes and id lookups of BillBean records in viewModelScope and
 * reports results through LiveData. Each call assigns a new LiveData to its field before
 * launching, so observers must attach after calling, and the value arrives only when the coroutine
 * finishes.
 */
package com.mivatra.cvadfefafasd.vcvccvadfaf

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.store.CameraRepository
import app.model.local.store.BillBean
import kotlinx.coroutines.launch

class FileViewModel : ViewModel() {

    private val cameraRepository: CameraRepository = CameraRepository()


    /**
     * Unset until updateFile or deleteFile runs, and reading it earlier throws.
     */
    lateinit var resultText: MutableLiveData<String>
    lateinit var photoDao: MutableLiveData<BillBean?>

    //更新记录
    fun updateFile(photoDaoBean: BillBean, keyEvent: String) {
        resultText = MutableLiveData()
        viewModelScope.launch {
            cameraRepository.updatePhoto(photoDaoBean)
            // Set only after the repository call returns, echoing keyEvent so observers can tell
            // which action finished.
            resultText.value = keyEvent
        }
    }

    //通过id查询
    fun queryFile(id: Int) {
        photoDao = MutableLiveData()
        viewModelScope.launch {
            // Can hold null, since the field's type allows it.
            photoDao.value = cameraRepository.getPhotoById(id)
        }
    }

    //删除记录
    fun deleteFile(photoDaoBean: BillBean, keyEvent: String) {
        resultText = MutableLiveData()
        viewModelScope.launch {
            cameraRepository.deletePhoto(photoDaoBean)
            resultText.value = keyEvent
        }
    }




}
