/*
 * Message-only exception; no underlying cause is attached at construction.
 */
package app.errors

class ReaderException(s: String): Exception(s)
