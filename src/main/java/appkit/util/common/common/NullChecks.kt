package appkit.util.common.common

typealias NullChecks = appcore.event.bus.core.RefreshEventBus
