package com.dallevan.app.screen.edit

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the edit screens: the soft keyboard stays hidden until a field asks for it, and
 * [viewModel] is made once, on first use, by [createViewModel].
 */
abstract class SoftHideKeyBoardActivity<VM : BaseViewModel> : AppCompatActivity() {
    val viewModel: VM by lazy { createViewModel() }

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }
}
