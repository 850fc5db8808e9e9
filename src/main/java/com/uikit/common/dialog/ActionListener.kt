package com.uikit.common.dialog

/**
 * The actions of the preview's action bar: 0 discard, 1 save, 3 previous page, 7 and 8 next page.
 */
interface ActionListener {
    interface Callback {
        fun onActionSelected(action: Int)
    }
}
