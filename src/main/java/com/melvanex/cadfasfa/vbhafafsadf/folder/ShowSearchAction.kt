/*
 * When invoked, posts HideTopBarRunnable 500 ms later on the calling thread's Handler, so that
 * thread needs a Looper.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.os.Handler

class ShowSearchAction(val listener: SearchClickListener) : () -> Unit {
    override fun invoke() {
        Handler().postDelayed(HideTopBarRunnable(this), 500)
    }
}
