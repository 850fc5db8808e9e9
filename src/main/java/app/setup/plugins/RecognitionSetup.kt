package app.setup.plugins

import com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the recognition view model from the scope's camera repository.
 */
object RecognitionSetup : (Scope, DefinitionParameters) -> RecognitionViewModel {
    override fun invoke(builder: Scope, it: DefinitionParameters) = RecognitionViewModel(builder.get())
}
