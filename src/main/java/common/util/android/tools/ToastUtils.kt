/*
 * Gives this package the main-thread toast helper of common.util.core.kit under the same name.
 */
package common.util.android.tools

typealias ToastUtils = common.util.core.kit.ToastUtils
