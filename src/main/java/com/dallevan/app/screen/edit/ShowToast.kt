/*
 * Shows any value as a toast through its toString; null shows "null".
 */
package com.dallevan.app.screen.edit

import common.view.core.core.ToastUtil

fun Any?.showToast() = ToastUtil.show(toString())
