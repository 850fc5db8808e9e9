package com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg

import android.util.Log
import app.data.local.store.CameraRepository
import com.dallevan.app.screen.edit.Result
import com.dallevan.app.screen.edit.ZztError
import com.dallevan.app.screen.edit.ZztViewModel
import com.scandata.db.entity.BillBean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: coroutines on the main thread, cancelled with the view model. A
 * failed request ends its coroutine and is logged, leaving the published values as they were.
 */
abstract class BaseViewModel : ViewModel() {
    private val errorHandler = CoroutineExceptionHandler { _, e -> Log.e("BaseViewModel", "request failed", e) }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(errorHandler, block = block)

    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(errorHandler, block = block)

    /**
     * Saves [bean] as a new record of the local store and publishes the outcome under [key]
     * ([onEvent]): Result.Ok with the saved record (its id set), or Result.Error with a ZztError.
     */
    fun postEvent(bean: BillBean, key: String) = launch {
        val result = try {
            bean.id = CameraRepository().insertPhoto(bean).toInt()
            Result.Ok(bean)
        } catch (e: Exception) {
            Result.Error(ZztError<BillBean>(ZztViewModel.CATEGORY_UNCATCH, e.message))
        }
        onEvent(result, key)
    }

    /** Receives the outcome of [postEvent]; a view model publishes it to its observers. */
    protected open fun onEvent(result: Result<BillBean>, key: String) {}
}
