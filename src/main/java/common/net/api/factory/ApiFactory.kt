/*
 * Makes ApiFactory a second name for app.network.core.main.ApiClient, so both names refer to one
 * class.
 */
package common.net.api.factory

typealias ApiFactory = app.network.core.main.ApiClient
