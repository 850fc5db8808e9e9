package com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout of getLayoutId(), then runs initView with the saved state and initData.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(bundle: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
