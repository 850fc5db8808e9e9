/*
 * Message-only exception; any chained cause must be set later through initCause.
 */
package app.errors

class WriterException(msg: String): Exception(msg)
