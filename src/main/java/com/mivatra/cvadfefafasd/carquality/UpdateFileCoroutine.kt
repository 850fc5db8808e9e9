/*
 * Updates a photo record, then sets resultText to keyEvent, which LiveData only allows on the main
 * thread.
 */
package com.mivatra.cvadfefafasd.carquality

import app.model.db.entity.PhotoDaoBean

/**
 * 更新照片记录，并通知结果
 */
suspend fun RecognitionViewModel.updateFileCoroutine(
        keyEvent: String,
        photoDaoBean: PhotoDaoBean
){
    cameraRepository.updatePhoto(photoDaoBean)
    resultText.value = keyEvent
}
