/*
 * Lets this package name the shared Photo parcel model Photo.
 */
package com.photopicker.lib.model

typealias Photo = com.scancore.data.model.Photo
