package app.setup.plugins

import com.device.shared.viewmodel.DeviceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the device view model.
 */
object DeviceSetup : (Scope, DefinitionParameters) -> DeviceViewModel {
    override fun invoke(builder: Scope, it: DefinitionParameters) = DeviceViewModel()
}
