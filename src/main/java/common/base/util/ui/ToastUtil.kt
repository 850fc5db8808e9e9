package common.base.util.ui

import common.util.core.kit.ToastUtils

object ToastUtil {
    fun showShort(text: String) = ToastUtils.showToast(text)
}
