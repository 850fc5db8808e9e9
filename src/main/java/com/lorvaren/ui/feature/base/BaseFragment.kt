package com.lorvaren.ui.feature.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Fragment with a view model: inflates getLayoutId(), then sets up the buttons, the ad and the
 * update check once the view exists.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {
    val viewModel: VM by lazy { createViewModel() }

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initHomeButtons()

    abstract fun initAd()

    abstract fun checkUpdate()

    abstract fun clearViewCache()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHomeButtons()
        initAd()
        checkUpdate()
    }
}
