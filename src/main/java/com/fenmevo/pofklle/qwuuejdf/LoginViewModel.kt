/*
 * Runs the SMS-code and login requests of the login screen. Each request runs inside launchRequest
 * and calls the data source on the IO dispatcher. The result is published on the caller's context:
 * success data goes to smsLiveData or loginLiveData, and any other result is handed to
 * publishError.
 */
package com.fenmevo.pofklle.qwuuejdf

import androidx.lifecycle.MutableLiveData
import app.remote.service.CameraRemoteDataSource
import com.client.data.model.LoginResult
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * SMS code and login requests of LoginActivity. A failed request publishes its message on
 * errorLiveData (the server's message for a refused code or phone).
 */
class LoginViewModel(private val dataSource: CameraRemoteDataSource) : BaseViewModel() {
    val loginLiveData = MutableLiveData<LoginResult?>()
    val errorLiveData = MutableLiveData<String>()
    val smsLiveData = MutableLiveData<Any>()

    fun sendSms(headers: MutableMap<String, Any>, phone: String, from: String): Job = launchRequest {
        val result = withContext(Dispatchers.IO) { dataSource.getSMS(headers, phone, from) }
        // Whatever payload the server sends for a successful SMS request is published as it is.
        if (result is ApiResult.Success) smsLiveData.value = result.data else publishError(result)
    }

    fun login(headers: MutableMap<String, Any>, phone: String, code: String): Job = launchRequest {
        val result = withContext(Dispatchers.IO) { dataSource.login(headers, phone, code) }
        if (result is ApiResult.Success) loginLiveData.value = result.data else publishError(result)
    }

    /**
     * An Error publishes its exception's message, or its toString when the message is null. An
     * ErrorMessage with a null message publishes an empty string. Any other result publishes
     * nothing.
     */
    private fun publishError(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Error -> errorLiveData.value = result.e.message ?: result.e.toString()
            is ApiResult.ErrorMessage -> errorLiveData.value = result.message ?: ""
            else -> {}
        }
    }
}
