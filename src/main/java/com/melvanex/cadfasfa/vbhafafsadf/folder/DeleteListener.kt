/*
 * On click, clears the app's internal cache folder through CleanUtils, then shows a toast saying
 * the cache was cleared.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.blankj.utilcode.util.CleanUtils
import common.util.android.tools.ToastUtils
import common.util.app.helper.RefreshEventBus

/** "清除缓存": empties the app's cache folder. */
class DeleteListener(activity: UserCenterActivity) : RefreshEventBus.ClickCallback() {
    override fun onAction() {
        CleanUtils.cleanInternalCache()
        ToastUtils.show("缓存已清除")
    }
}
