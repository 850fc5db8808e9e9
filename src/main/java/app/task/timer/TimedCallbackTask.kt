/*
 * Adapts an Action into a NamedTask that runs the action whenever its interval is read.
 */
package app.task.timer

import app.billing.data.bill.Action

class TimedCallbackTask(
    val action: Action,
    tag: String,
    repeatable: Boolean,
    name: String,
    isSilent: Boolean
) : NamedTask(name, isSilent) {
    override fun getInterval(): Long {
        // Each call invokes the action again before returning -1.
        action.invoke()
        return -1
    }
}
