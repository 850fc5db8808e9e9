package app.setup.plugins

import app.data.repository.CameraRepository
import app.remote.service.CameraRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition that builds the camera repository from the scope's remote data source.
 */
object ReceiverMapper : (Scope, DefinitionParameters) -> CameraRepository {
    /**
     * Injection parameters are ignored. CameraRemoteDataSource must be resolvable from this scope,
     * or resolving the repository fails.
     */
    override fun invoke(
        builder: Scope, it: DefinitionParameters
    ) = CameraRepository(
        builder.get<CameraRemoteDataSource>()
    )
}
