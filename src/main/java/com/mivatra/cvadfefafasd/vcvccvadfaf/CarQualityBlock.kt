/*
 * Sends the car quality request on the IO dispatcher and, on success, stores the returned data in
 * the view model's carQualityResult; any other result leaves that value unchanged.
 */
package com.mivatra.cvadfefafasd.vcvccvadfaf

import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Запрос качества автомобиля и публикация результата */
internal class CarQualityBlock(
    private val viewModel: RecognitionViewModel,
    private val accessToken: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            viewModel.cameraRepository.requestCarQuality(accessToken, body)
        }
        // Only a Success is published, so the previous value stays visible when the request
        // returns anything else.
        if (result is ApiResult.Success) {
            viewModel.carQualityResult.value = result.data
        }
    }
}
