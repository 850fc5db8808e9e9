/*
 * Opens ImagePickerActivity from a ContentActivity for a result. It copies three settings read
 * from that activity into the intent as extras. Calling the object as a function does the same as
 * calling openPicker.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tesgshxkjsdd

import android.content.Intent

import common.helper.activity.launch.ActivityHelper

class ContentActivityPick(private val activity: ContentActivity) : () -> Unit {


    override fun invoke() {
        openPicker()
    }

    fun openPicker() {

        ActivityHelper.runWithActivity(activity) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
                .putExtra("isagin", ContentActivity.getIsagin(activity))
                .putExtra("isSelectorqNumber", ContentActivity.getIsSelectorqNumber(activity))
                .putExtra("contentType", ContentActivity.getContentType(activity))
            // Request code 700 tags the picker's result when it comes back to activity.
            activity.startActivityForResult(
                intent,
                700
            )
        }
    }


}
