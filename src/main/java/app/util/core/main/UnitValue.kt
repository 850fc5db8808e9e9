package app.util.core.main

/** Tells a value that holds something: not null, Unit, or an empty text, collection or map. */
object UnitValue {
    fun isValid(value: Any?): Boolean = when (value) {
        null, Unit -> false
        is CharSequence -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        is Map<*, *> -> value.isNotEmpty()
        else -> true
    }
}
