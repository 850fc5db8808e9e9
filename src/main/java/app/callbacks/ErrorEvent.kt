package app.callbacks

/** An error reported to an ErrorListener. */
class ErrorEvent
