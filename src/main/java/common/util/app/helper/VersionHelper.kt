/*
 * Makes VersionHelper a second name for appkit.util.common.common.AppInfo; both names refer to one
 * class.
 */
package common.util.app.helper

typealias VersionHelper = appkit.util.common.common.AppInfo
