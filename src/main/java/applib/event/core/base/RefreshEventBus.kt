package applib.event.core.base

typealias RefreshEventBus = appcore.event.bus.core.RefreshEventBus
