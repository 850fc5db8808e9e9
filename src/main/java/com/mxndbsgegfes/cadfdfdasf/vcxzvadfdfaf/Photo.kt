/*
 * Lets this package name the shared Photo parcel model Photo.
 */
package com.mxndbsgegfes.cadfdfdasf.vcxzvadfdfaf

typealias Photo = com.scancore.data.model.Photo
