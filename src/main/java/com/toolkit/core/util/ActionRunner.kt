package com.toolkit.core.util

import android.app.Activity
import common.access.core.core.AccessCheck

/** Runs a screen action only while the activity can still take it (the app's one run guard). */
object ActionRunner {
    fun execute(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)
}
