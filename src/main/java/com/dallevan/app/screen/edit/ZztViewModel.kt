package com.dallevan.app.screen.edit

/** Error categories of the edit screens' saves. */
object ZztViewModel {
    const val CATEGORY_UNCATCH = 0
}
