/*
 * Runs the stretch restore request on the IO dispatcher and, on success, writes the returned data
 * into the view model's ocrResult; any other result leaves it unchanged.
 */
package com.mivatra.cvadfefafasd.vcvccvadfaf

import androidx.lifecycle.MutableLiveData
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Запрос stretch restore и публикация результата */
internal class StretchRestoreBlock(
    private val viewModel: RecognitionViewModel,
    private val accessToken: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        // withContext suspends the caller until the request finishes, then resumes in the caller's
        // context before the result is checked and published.
        val result = withContext(Dispatchers.IO) {
            viewModel.cameraRepository.stretchRestore(accessToken, body)
        }
        // ocrResult is cast to MutableLiveData<Any?> so its value can be assigned.
        if (result is ApiResult.Success) {
            (viewModel.ocrResult as MutableLiveData<Any?>).value = result.data
        }
    }
}
