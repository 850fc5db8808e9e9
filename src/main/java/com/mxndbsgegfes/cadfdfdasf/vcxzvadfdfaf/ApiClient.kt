/*
 * Makes the network core's ApiClient available here under that name.
 */
package com.mxndbsgegfes.cadfdfdasf.vcxzvadfdfaf

typealias ApiClient = app.network.core.main.ApiClient
