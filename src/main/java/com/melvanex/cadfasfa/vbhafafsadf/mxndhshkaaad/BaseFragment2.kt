package com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment that inflates its layout (getLayoutResId(), by default getLayoutId()), then runs
 * initViews, initContent and onReady once the view exists. Subclasses override the hooks they use.
 */
abstract class BaseFragment2 : Fragment() {
    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    open fun initViews() {}

    open fun initContent() {}

    abstract fun onReady()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initContent()
        onReady()
    }
}
