package com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * Base of LoginActivity and ImageConvertActivity: sets the layout, creates the view model, then
 * calls the hooks in this order: initView(Bundle?), initView(), initActivity(Bundle?), initData(),
 * observeViewModel(), afterViews().
 */
abstract class BaseActivity2<VM : ViewModel> : AppCompatActivity() {
    private lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    fun getViewModelInstance(): VM = viewModel

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initActivity(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun observeViewModel() {}

    open fun afterViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = createViewModel()
        initView(savedInstanceState)
        initView()
        initActivity(savedInstanceState)
        initData()
        observeViewModel()
        afterViews()
    }
}
