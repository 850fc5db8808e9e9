package common.callback.action.listener

/**
 * Holds the listener an action host notifies.
 */
interface ActionHost {
    interface Listener {
        fun onAction()
    }
}
