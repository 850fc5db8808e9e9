package app.util.common.common

typealias ToastUtil = common.util.core.kit.ToastUtils
