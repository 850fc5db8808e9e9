package com.scanner.app.feature.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of UserCenterActivity and FeedbackActivity: sets the layout, then initView(), then initData(Bundle?). */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData(savedInstanceState)
    }
}
