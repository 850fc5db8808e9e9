package app.util.core.main

/** Tells an empty ("unit") value: null, Unit, or an empty text, collection or map. */
object UnitValue {
    fun isValid(value: Any?): Boolean = when (value) {
        null, Unit -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        else -> false
    }
}
