/*
 * ToastUtil, in the singular, names the same main-thread toast helper as the ToastUtils aliases
 * do.
 */
package common.view.core.core

typealias ToastUtil = common.util.core.kit.ToastUtils
