/*
 * Callback contract: implementers receive error events through the single onError method.
 */
package app.callbacks

interface ErrorListener {
    fun onError(e: ErrorEvent)
}
