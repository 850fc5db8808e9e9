package app.util.common.common

typealias RefreshEventBus = appcore.event.bus.core.RefreshEventBus
