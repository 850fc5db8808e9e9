/*
 * SpHelper is a second name for SpStore, the login-session store over SPUtils preferences.
 */
package common.util.android.tools

typealias SpHelper = common.util.app.helper.SpStore
