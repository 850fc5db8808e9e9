/*
 * Adds five view model definitions to a Koin module, each built by its own definition object;
 * because the object is itself a function of Module, it can be passed wherever a module-building
 * block is expected.
 */
package app.setup.plugins

import com.device.shared.viewmodel.DeviceViewModel
import com.mivatra.cvadfefafasd.carquality.AppConfigViewModel
import com.mivatra.cvadfefafasd.carquality.FeedbackViewModel
import com.mivatra.cvadfefafasd.carquality.InstallAppViewModel
import com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Registers the plugin view models in the module.
 */
object PluginSetup : (Module) -> Unit {
    /**
     * Registers into the given builder instead of returning a new module, so the caller owns the
     * module.
     */
    override fun invoke(builder: Module) {
        builder.viewModel<FeedbackViewModel>(definition = FeedbackSetup)
        builder.viewModel<AppConfigViewModel>(definition = AppConfigSetup)
        builder.viewModel<InstallAppViewModel>(definition = InstallAppSetup)
        builder.viewModel<RecognitionViewModel>(definition = RecognitionSetup)
        builder.viewModel<DeviceViewModel>(definition = DeviceSetup)
    }
}
