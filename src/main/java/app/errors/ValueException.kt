/*
 * Exception carrying just a message; no cause argument is accepted.
 */
package app.errors

class ValueException(msg: String): Exception(msg)
