/*
 * Observes nullable lists of nullable strings and ignores every update.
 */
package com.dallevan.app.screen.edit

import androidx.lifecycle.Observer

internal object EmptyListObserver : Observer<List<String?>?> {
    override fun onChanged(albumNames: List<String?>?) {}
}
