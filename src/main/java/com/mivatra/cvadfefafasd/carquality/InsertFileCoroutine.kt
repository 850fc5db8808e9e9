/*
 * Inserts a photo record in a coroutine tied to the ViewModel's lifetime and reports the outcome
 * through LiveData.
 */
package com.mivatra.cvadfefafasd.carquality

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.db.entity.PhotoDaoBean
import kotlinx.coroutines.launch

/**
 * 插入照片记录，并通知结果
 */
fun RecognitionViewModel.insertFile(
        keyEvent: String,
        photoDaoBean: PhotoDaoBean
){
    // Each call makes new LiveData objects, so observers of the earlier ones see nothing.
    resultText = MutableLiveData()
    timestamp = MutableLiveData()
    viewModelScope.launch {
        // These three keys publish insertPhoto's return value in timestamp; any other key
        // publishes itself in resultText.
        when(keyEvent){
            "save_id_insert","complate_insert_flod","save_tensile_insert"-> {
                timestamp.value = cameraRepository.insertPhoto(photoDaoBean)
            }
            else->{
                cameraRepository.insertPhoto(photoDaoBean)
                resultText.value = keyEvent
            }
        }
    }
}
