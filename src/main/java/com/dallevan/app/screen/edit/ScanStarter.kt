/*
 * After permission is granted and the access check passes, starts an image scan from the
 * activity's first photo path, but only when the recognize status is 3, 7 or 8. Any other status
 * does nothing. The scanner's result goes to a ScanCompleteCallback built with this starter.
 */
package com.dallevan.app.screen.edit

import com.dialogkit.widget.loading.LoadingDialogBuilder
import common.access.core.core.AccessCheck
import common.view.core.core.PermissionDialog
import scan.core.core.ImageScanner

class ScanStarter(val activity: CardEditActivity) : PermissionDialog.Callback {
    override fun onGranted() {
        AccessCheck.runIfAllowed(activity) {
            when (CardEditActivity.getRecognizeStatus(activity)) {
                3,7,8 -> {
                    // The dialog is created on first use and stored on the activity, so later
                    // scans show the same instance again.
                    if(CardEditActivity.getLoadingDialog(activity) == null) {
                        CardEditActivity.setLoadingDialog(activity, LoadingDialogBuilder(activity))
                    }
                    CardEditActivity.getLoadingDialog(activity)!!.show(activity.supportFragmentManager)
                    ImageScanner.from(activity).apply {
                        setImagePath(CardEditActivity.getPhoto(activity)!!.imagePaths!![0])
                        setMaxCount(100)
                        setCallback(ScanCompleteCallback(this@ScanStarter))
                        start()
                    }
                }
            }
        }
    }
}
