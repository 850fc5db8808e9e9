/*
 * Exception holding only a message string; its cause stays unset.
 */
package app.errors

class ChannelException(msg: String): Exception(msg)
