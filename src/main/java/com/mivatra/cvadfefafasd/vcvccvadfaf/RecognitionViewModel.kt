/*
 * Gives this package carquality's RecognitionViewModel under the same name.
 */
package com.mivatra.cvadfefafasd.vcvccvadfaf

typealias RecognitionViewModel = com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
