package com.scanner.app.ui.base

/**
 * Fragment that inflates getLayoutId(), sets up its views once they exist and runs onLazyLoad on
 * its first resume.
 */
abstract class BaseFragment2 : com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseFragment2() {
    private var loaded = false

    abstract override fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun onLazyLoad()

    override fun onReady() = setupViews()

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onLazyLoad()
        }
    }
}
