package com.ys.scan.xiashen

import android.app.Application
import app.data.repository.camera.CameraRepositoryHolder
import app.data.repository.camera.FeedbackRepository
import app.remote.service.CameraRemoteDataSource
import app.setup.plugins.PluginSetup
import app.setup.plugins.ReceiverMapper
import app.setup.plugins.installAllFeatures
import com.blankj.utilcode.util.Utils
import com.fenmevo.pofklle.qwuuejdf.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin with the app's module: the remote data source, the repositories built on it, the
 * plugin view models of PluginSetup and the features of installAllFeatures.
 */
class ScanApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        startKoin {
            androidContext(this@ScanApp)
            modules(module {
                single { CameraRemoteDataSource() }
                single(definition = ReceiverMapper)
                single { FeedbackRepository(get()) }
                single { CameraRepositoryHolder(get()) }
                viewModel { LoginViewModel(get()) }
                PluginSetup(this)
                installAllFeatures()
            })
        }
    }
}
