package app.setup.plugins

import com.mivatra.cvadfefafasd.carquality.InstallAppViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the install view model from the scope's repository holder.
 */
object InstallAppSetup : (Scope, DefinitionParameters) -> InstallAppViewModel {
    override fun invoke(builder: Scope, it: DefinitionParameters) = InstallAppViewModel(builder.get())
}
