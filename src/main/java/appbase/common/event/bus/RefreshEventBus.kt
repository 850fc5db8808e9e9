package appbase.common.event.bus

typealias RefreshEventBus = appcore.event.bus.core.RefreshEventBus
