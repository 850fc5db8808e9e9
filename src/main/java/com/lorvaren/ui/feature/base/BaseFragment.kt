package com.lorvaren.ui.feature.base

import androidx.lifecycle.ViewModel
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseFragment2

/**
 * Fragment with a view model: inflates getLayoutId(), then sets up the buttons, the ad and the
 * update check once the view exists.
 */
abstract class BaseFragment<VM : ViewModel> : BaseFragment2() {
    val viewModel: VM by lazy { createViewModel() }

    abstract override fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initHomeButtons()

    abstract fun initAd()

    abstract fun checkUpdate()

    abstract fun clearViewCache()

    override fun onReady() {
        initHomeButtons()
        initAd()
        checkUpdate()
    }
}
