/*
 * Callbacks for the picture conversion in image.data.core: onStart first, then onSuccess with the
 * new file or onError.
 */
package image.data.core

import java.io.File

interface ConvertListener {
    fun onStart()

    fun onSuccess(file: File?)

    fun onError(e: Throwable)
}
