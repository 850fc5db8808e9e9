package app.network.core.main

import com.blankj.utilcode.util.Utils
import com.ys.scan.xiashen.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the app's backend at the base_url setting (the stand-in server on 127.0.0.1). Every
 * type reaches the one backend this app has; createService, getService and service are the names
 * its callers use for the same service.
 */
class ApiClient(type: Int) {
    fun createService(): ApiService = retrofit.create(ApiService::class.java)

    fun getService(): ApiService = createService()

    fun service(): ApiService = createService()

    companion object {
        private val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        private val default by lazy { ApiClient(1) }

        fun instance(): ApiClient = default
    }
}
