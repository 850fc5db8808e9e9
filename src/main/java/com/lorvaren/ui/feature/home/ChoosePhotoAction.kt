/*
 * Builds a PhotoChooser seeded with the photo's cameraPath and stores it on the activity. It then
 * shows the chooser through the support fragment manager and attaches a ChoosePhotoCallback for
 * its results.
 */
package com.lorvaren.ui.feature.home

import com.vasdfafewqads.cvasfdf.xcvxafdfaf.PhotoChooser

class ChoosePhotoAction(val listener: ChoosePhotoClickListener) : () -> Unit {
    override fun invoke() {
        val activity = listener.activity
        val chooser = PhotoChooser(activity, FoldDetailActivity.getPhoto(activity)!!.cameraPath)
        FoldDetailActivity.setPhotoChooser(activity, chooser)
        FoldDetailActivity.getPhotoChooser(activity)!!.show(activity.supportFragmentManager)
        FoldDetailActivity.getPhotoChooser(activity)!!.setCallback(ChoosePhotoCallback(this))
    }
}
