/*
 * Runs redWineRequest on the IO dispatcher, then publishes the returned data to redWineResult on
 * success.
 */
package com.mivatra.cvadfefafasd.carquality

import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程请求数据，成功时更新结果
 * @param access_token String
 * @param body HashMap
 */
suspend fun RecognitionViewModel.redWine(
        access_token: String,
        body: HashMap<String, Any>
){
    val result = withContext(Dispatchers.IO) {redWineRequest(access_token,body)}
    // Any non-success result is ignored, so redWineResult keeps its old value.
    when (result) {
        is ApiResult.Success -> redWineResult.value = result.data
    }
}
