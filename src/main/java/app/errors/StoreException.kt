/*
 * Exception built from a message alone, so getCause returns null unless initCause is called.
 */
package app.errors

class StoreException(msg: String): Exception(msg)
