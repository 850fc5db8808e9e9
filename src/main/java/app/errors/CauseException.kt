/*
 * Exception that wraps a message plus the underlying exception, passed on as its cause.
 */
package app.errors

class CauseException(msg: String, parent: Exception) : Exception(msg, parent)
