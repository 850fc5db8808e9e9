/*
 * Opens ContentActivity for a result, with request code 600, only while the current photo holds
 * fewer than 20 paths. It passes the content type, the card type and how many more items may be
 * picked. At 20 or more paths it shows a short toast instead.
 */
package com.lorvaren.ui.feature.home

import android.content.Intent
import com.dallevan.app.screen.edit.ContentActivity
import common.base.util.ui.ToastUtil

class AddPhotoAction(val listener: AddPhotoClickListener) : () -> Unit {
    override fun invoke() {
        val activity = listener.activity
        // getPhoto and its paths must be non-null or !! throws. With 15 paths, the extra sent
        // below is 20 - 15 = 5.
        if (FoldDetailActivity.getPhoto(activity)!!.paths!!.size < 20) {
            activity.startActivityForResult(
                Intent(activity, ContentActivity::class.java)
                    .putExtra("contentType", FoldDetailActivity.getContentType(activity))
                    .putExtra("isagin", 2)
                    .putExtra(
                        "isSelectorqNumber",
                        20 - FoldDetailActivity.getPhoto(activity)!!.paths!!.size
                    )
                    .putExtra("cardType", FoldDetailActivity.getCardType(activity)),
                600
            )
        } else {
            ToastUtil.showShort("当前已有20张图片，不可继续添加")
        }
    }
}
