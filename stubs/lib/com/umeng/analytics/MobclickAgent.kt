// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served by Maven Central):
// no analytics service here, each event is logged and kept in memory.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    /** The event ids logged so far, oldest first. */
    val events = mutableListOf<String>()

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events.add(eventId)
        Log.i("MobclickAgent", "event $eventId")
    }
}
