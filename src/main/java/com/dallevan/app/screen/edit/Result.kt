package com.dallevan.app.screen.edit

/** The outcome of a save: [Ok] with the saved value, or [Error] with what went wrong. */
sealed class Result<out T> {
    val isOk: Boolean
        get() = this is Ok

    class Ok<T>(val value: T) : Result<T>()

    class Error(val error: Any?) : Result<Nothing>()
}
