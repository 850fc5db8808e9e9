package app.util.core.main

import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult

/** Runs a backend call; an exception it throws (no connection, a bad answer) becomes ApiResult.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> = try {
    call()
} catch (e: Exception) {
    ApiResult.Error(e)
}
