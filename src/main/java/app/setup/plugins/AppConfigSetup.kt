package app.setup.plugins

import com.mivatra.cvadfefafasd.carquality.AppConfigViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the app config view model.
 */
object AppConfigSetup : (Scope, DefinitionParameters) -> AppConfigViewModel {
    override fun invoke(builder: Scope, it: DefinitionParameters) = AppConfigViewModel()
}
