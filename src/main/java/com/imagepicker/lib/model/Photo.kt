/*
 * Lets the image picker use the scan core's Photo model under this name.
 */
package com.imagepicker.lib.model

typealias Photo = com.scancore.data.model.Photo
