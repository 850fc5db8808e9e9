package com.lorvaren.ui.feature.home

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.data.model.bean.BillBean
import common.ext.ui.activity.ActivityExt
import common.widget.dialog.confirm.ConfirmDialog

/**
 * Confirm-dialog callback; the actual deletion runs through ActivityExt.runWithActivity with the
 * activity passed in.
 */
class DeleteListener(val activity: FoldDetailActivity) : ConfirmDialog.OnConfirmListener {
    override fun run() {
        ActivityExt.runWithActivity(activity, GalleryActivityListener(this))
    }
}

/**
 * Deletes the chosen images. tabType 0 edits billBean.json, 1 edits one child's json, and 2 edits
 * one grandchild's json.
 */
class GalleryActivityListener(val outer: DeleteListener) : () -> Unit {
    override fun invoke() {
        if (outer.activity.photo == null)
        {
            // 图片也不存在了，不管
        } else {
            // When every image is selected, the whole current entry goes, not single paths.
            if (outer.activity.selectedCount == outer.activity.imageItems.size) {
                // 要删除当前文件夹了
                if (outer.activity.tabType == 0) {
                    // The folder is deleted only when the bill id equals the photo timestamp;
                    // otherwise tabType 0 matches neither branch below and no request is sent.
                    if (outer.activity.billBean.id==outer.activity.photo!!.timestamp)
                    {
                        outer.activity.viewModel.sendRequest(outer.activity.billBean, "delete_all")
                        outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteAllFinishObserver(this))
                        return
                    }
                }
                if (outer.activity.tabType == 1) {
                    // 从一层列表中移除当前项
                    if (outer.activity.childDatas.size>outer.activity.selectedChildIndex) {
                        // The item must be removed before childDatas is serialized, or the stale
                        // entry is sent back.
                        outer.activity.childDatas.removeAt(outer.activity.selectedChildIndex)
                        var gson= Gson()
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                        outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                        outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageFinishObserver(this))
                    }
                } else if (outer.activity.tabType == 2){
                    // 从二层列表中移除当前项，并更新上层的Json
                    if (outer.activity.childTwoDatas.size>outer.activity.selectedChildTwoIndex) {
                        var gson= Gson()
                        outer.activity.childTwoDatas.removeAt(outer.activity.selectedChildTwoIndex)
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).childJson=gson.toJson(outer.activity.childTwoDatas)
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                        outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                        outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageFinishObserverB(this))
                    }
                }
            } else {
                if (outer.activity.tabType == 0) {
                    // 从Json和照片路径中移除选中的图片
                    if (!outer.activity.billBean.json.isNullOrEmpty()){
                        var eifertType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>(outer.activity.billBean.json,eifertType)
                        // Iterating from the end keeps the indices still to be visited valid after
                        // removeAt. imageItems[i] is assumed to line up with photo.paths[i].
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                // Every json entry equal to the chosen path is removed, also
                                // walking backwards for the same reason.
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        jsonStringList.removeAt(j)
                                        outer.activity.photo!!.paths!!.removeAt(i)
                                    }
                                }
                            }
                        }
                        // The pruned list replaces the stored json, for example ["a","b","c"] with
                        // "b" chosen becomes ["a","c"].
                        outer.activity.billBean.json=gson.toJson(jsonStringList)
                    }
                } else if (outer.activity.tabType == 1){
                    if (outer.activity.childDatas.size>outer.activity.selectedChildIndex && !(outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json.isNullOrEmpty()){
                        var eifertType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>((outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json,eifertType)
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        jsonStringList.removeAt(j);
                                        outer.activity.photo!!.paths!!.removeAt(i)
                                    }
                                }
                            }
                        }
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json=gson.toJson(jsonStringList)
                        // The child was changed in place, so the parent list is serialized again
                        // into billBean.
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                    }
                }  else if (outer.activity.tabType == 2){
                    if (outer.activity.childTwoDatas.size>outer.activity.selectedChildTwoIndex && !(outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json.isNullOrEmpty()){
                        var eifertType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>((outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json,eifertType)
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        jsonStringList.removeAt(j)
                                        outer.activity.photo!!.paths!!.removeAt(i)
                                    }
                                }
                            }
                        }
                        (outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json=gson.toJson(jsonStringList)
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).childJson=gson.toJson(outer.activity.childTwoDatas)
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                    }
                }
                // This is sent for every tabType in the partial case, even when the guard above
                // skipped the edit.
                outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageRefreshObserver(this))
            }
        }
    }
}
