/*
 * Turns the text entered in the new-folder dialog into a new BillBean folder and stores it along a
 * path chosen by the fragment's foldType. For 0, the folder is inserted through the repository,
 * and FoldInsertObserver watches insertResult(). For 1, the folder is added to childDatas, the
 * list is written as JSON into the BillBean at folderMap[currentFolderKey], that bean is saved
 * with updateFolder, and FoldUpdateObserver watches updateResult(). Any other foldType does
 * nothing.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.Gson
import scanner.bean.base.common.BillBean
import scanner.dialog.base.common.EditContentDialog

class NewFolderContentListener(val task: CreateFolderDialogTask) : EditContentDialog.OnContentListener {
    val parent get() = task

    override fun onContent(content: String) {
        val fragment = task.click.fragment
        when (fragment.foldType) {
            0 -> {

                val folder = BillBean().apply {
                    isFlag = true
                    name = content
                    time = System.currentTimeMillis()
                    type = 0
                }
                fragment.repository.insertFolder(folder,"complate_insert_flod")
                fragment.repository.insertResult().observe(fragment, FoldInsertObserver(this, folder))
            }
            1 -> {
                val folder = BillBean().apply {
                    isFlag = true
                    name = content
                    time = System.currentTimeMillis()
                    type = 1
                }

                // 非逆序时把新建的文件夹放在最后面，逆序时放在最前面
                if (!fragment.isSortDescending) {
                    fragment.childDatas.add(folder)
                } else {
                    fragment.childDatas.add(0, folder)
                }

                // The whole child list, including the new folder, replaces the parent folder's
                // content, so childDatas must already hold every existing child before this runs.
                val gson = Gson()
                (fragment.folderMap[fragment.currentFolderKey] as BillBean).content =
                    gson.toJson(fragment.childDatas)
                fragment.repository.updateFolder(
                    fragment.folderMap[fragment.currentFolderKey] as BillBean,
                    "complate_update_fold"
                )
                fragment.repository
                    .updateResult()
                    .observe(fragment, FoldUpdateObserver(this))
            }
        }
    }
}
