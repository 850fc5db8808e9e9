package app.setup.plugins

import app.data.feature.impl.Api
import app.data.feature.impl.Gateway
import app.data.feature.impl.Service
import app.data.feature.impl.store.Store
import app.domain.feature.impl.Repository
import org.koin.core.module.Module

// Registers each component as a single-instance definition, none created at start and none overriding.
val installAllFeatures: Module.() -> Unit = {
    single { Store() }
    single { Gateway() }
    single { Api() }
    single { Service() }
    single { ReceiverMapper }
    single { Repository() }
}
