/*
 * Forwards runWithCamera straight to AccessCheck.runIfAllowed with the same activity and action.
 */
package lib.camera.util.core

import android.app.Activity
import common.access.core.core.AccessCheck

object CameraHelper {
    fun runWithCamera(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)
}
