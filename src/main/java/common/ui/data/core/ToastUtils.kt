/*
 * Lets this package call the main-thread short toasts of common.util.core.kit.ToastUtils by the
 * same name.
 */
package common.ui.data.core

typealias ToastUtils = common.util.core.kit.ToastUtils
