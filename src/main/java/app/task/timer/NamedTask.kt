package app.task.timer

/** A named task; [getInterval] gives the time until its next run. */
abstract class NamedTask(val name: String, val isSilent: Boolean) {
    abstract fun getInterval(): Long
}
