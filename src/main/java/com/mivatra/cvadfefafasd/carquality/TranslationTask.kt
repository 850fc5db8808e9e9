/*
 * Runs one image upload through the repository held by a RecognitionViewModel and writes the
 * outcome into that view model's LiveData fields. The caller supplies the token, form fields and
 * image part at construction, then calls execute from a coroutine.
 */
package com.mivatra.cvadfefafasd.carquality

import app.data.source.repository.CameraRepository
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationTask(
        private val viewModel: RecognitionViewModel,
        private val accessToken: String,
        private val requestBody: HashMap<String, RequestBody>,
        private val requestImgPart: MultipartBody.Part
) {

        /**
         * Uploads the image on the IO dispatcher and publishes the outcome to the view model.
         */
        suspend fun execute() {
                // Only the upload runs on IO; the code after it resumes in the caller's context,
                // which must allow direct LiveData value writes.
                val result = withContext(Dispatchers.IO) {
                        viewModel.repository.uploadImage(accessToken, requestBody, requestImgPart)
                }
                if (result is ApiResult.Success) {
                        viewModel.translationResult.value = result.data
                } else if(result is ApiResult.ErrorMessage){
                        viewModel.loading.value = true
                }

        }


}
