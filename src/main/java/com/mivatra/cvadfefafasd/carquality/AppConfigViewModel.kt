/*
 * Each getConfigLiveData call starts a request through ApiClient(1) and returns the same LiveData.
 * A new value is published only when the response code is 200; otherwise the previous value stays.
 */
package com.mivatra.cvadfefafasd.carquality

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.core.main.ApiClient
import com.appmodel.data.bean.ConfigEntity
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel

/** The app's configuration record (the version check reads it) from the backend. */
class AppConfigViewModel : BaseViewModel() {
    private val configLiveData = MutableLiveData<ConfigEntity>()

    fun getConfigLiveData(): LiveData<ConfigEntity> {
        launchRequest {
            val response = ApiClient(1).createService().appConfig()
            if (response.code == 200) configLiveData.value = response.data
        }
        return configLiveData
    }
}
