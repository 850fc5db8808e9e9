package common.view.callback.action

/**
 * The callbacks an action notifies: a plain run, or a result.
 */
interface ActionNotifier {
    interface RunnableCallback {
        fun run()
    }

    interface Listener {
        fun onResult()
    }
}
