package com.pelrodex.cvaddaf.asfrafasf

import android.view.View

/**
 * The bill editor's finish button: runs SaveBillAction.
 */
class BillEditClick(val activity: BillEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SaveBillAction(this)()
    }
}
