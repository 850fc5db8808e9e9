package app.setup.plugins

import app.data.feature.impl.Api
import app.data.feature.impl.Gateway
import app.setup.plugins.ReceiverMapper
import app.data.feature.impl.Service
import app.data.feature.impl.store.Store
import app.domain.feature.impl.Repository
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u3175u3175u3171u318au3175u3175u318au3175u3175u3175
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u3175u3175u318au318a
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3135u3175u3135u318au3171u318au3175.u318au3135u3175u3135u318au3171u318au3175_2
import u3135u3175u318au318a.u3175u3175u3171u318au3175u3175u318au3175u3175u3175.u318au318au318au3135u318a.u318au3171u318au3175u3171u3175u3135u3135u3175u318a.u3175u3175u318au3135

// Registers each component as a single-instance definition, none created at start and none overriding.
val installAllFeatures: u3175u3175u318au3135.() -> Unit = {
    val storeDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<Store>(null, null, Store::class)
    storeDefinition.ㄵㅵㆊㆊ { _, _ -> Store() }
    storeDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(storeDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))

    val gatewayDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<Gateway>(null, null, Gateway::class)
    gatewayDefinition.ㄵㅵㆊㆊ { _, _ -> Gateway() }
    gatewayDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(gatewayDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))

    val apiDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<Api>(null, null, Api::class)
    apiDefinition.ㄵㅵㆊㆊ { _, _ -> Api() }
    apiDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(apiDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))

    val serviceDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<Service>(null, null, Service::class)
    serviceDefinition.ㄵㅵㆊㆊ { _, _ -> Service() }
    serviceDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(serviceDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))

    val receiverMapperDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<ReceiverMapper>(null, null, ReceiverMapper::class)
    receiverMapperDefinition.ㄵㅵㆊㆊ { _, _ -> ReceiverMapper }
    receiverMapperDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(receiverMapperDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))

    val repositoryDefinition = u3175u3175u3171u318au3175u3175u318au3175u3175u3175<Repository>(null, null, Repository::class)
    repositoryDefinition.ㄵㅵㆊㆊ { _, _ -> Repository() }
    repositoryDefinition.ㆊㅵㆊㅱㆊ(u3175u3175u318au318a.Single)
    ㅵㅵㆊㄵ(repositoryDefinition, u318au3135u3175u3135u318au3171u318au3175_2(false, false))
}
