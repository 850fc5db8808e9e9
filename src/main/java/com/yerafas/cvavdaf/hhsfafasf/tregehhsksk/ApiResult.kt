package com.yerafas.cvavdaf.hhsfafasf.tregehhsksk

/**
 * Outcome of a backend call. Not sealed: callers check one case in `when` statements
 * (RedWineCoroutine), which Kotlin rejects as non-exhaustive on a sealed class.
 */
abstract class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>()
    class Error(val e: Exception) : ApiResult<Nothing>()
    class ErrorMessage(val message: String?) : ApiResult<Nothing>()
}
