package app.setup.plugins

import com.mivatra.cvadfefafasd.carquality.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the feedback view model from the scope's feedback repository.
 */
object FeedbackSetup : (Scope, DefinitionParameters) -> FeedbackViewModel {
    override fun invoke(builder: Scope, it: DefinitionParameters) = FeedbackViewModel(builder.get())
}
