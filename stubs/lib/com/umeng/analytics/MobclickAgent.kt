// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served by Maven Central):
// no analytics service here, each event is logged.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.i("MobclickAgent", "event $eventId")
    }
}
