/*
 * Lets this package name the editor's image picker screen ImagePickerActivity.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tesgshxkjsdd

typealias ImagePickerActivity = com.dallevan.app.screen.edit.ImagePickerActivity
