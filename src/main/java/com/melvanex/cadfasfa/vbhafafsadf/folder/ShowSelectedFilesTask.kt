/*
 * Collects the image files from the checked entries in the fragment's fileDatas and hands them to
 * FileActionHelper.show. It then resets the screen: the top bar is shown, the top file bar and
 * bottom action bar are hidden, and the adapter is disabled.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.ys.scan.xiashen.R
import java.io.File
import scanner.bean.base.common.BillBean
import scanner.file.base.common.FileActionHelper

class ShowSelectedFilesTask(private val fragment: FoldFragment) : () -> Unit {
    override fun invoke() {
        val selectedImages = ArrayList<File>()

        // A null or empty fileDatas gives an empty list, which is still passed to
        // FileActionHelper.show, and the view reset still runs.
        if (fragment.fileDatas != null && fragment.fileDatas!!.size > 0) {
            for (i in 0 until fragment.fileDatas!!.size) {
                // Only checked entries count; entries with null or empty images add nothing.
                if ((fragment.fileDatas!![i] as BillBean).isChecked) {
                    if (!(fragment.fileDatas!![i] as BillBean).images.isNullOrEmpty()) {
                        // 解析条目中保存的图片路径
                        val imageListType = ImageListTypeToken().type
                        // images is a JSON array of path strings.
                        val images: List<String> = Gson().fromJson(
                            (fragment.fileDatas!![i] as BillBean).images,
                            imageListType
                        )

                        // 添加图片到列表
                        for (j in images.indices) {
                            // Each path string becomes a File in list order. For example, two
                            // checked entries holding ["a","b"] and ["c"] give the files a, b, c.
                            selectedImages.add(File(images[j]))
                        }
                    }
                }
            }
        }

        FileActionHelper.show(fragment.requireActivity(), selectedImages)

        // 显示顶部区
        fragment.requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        // 隐藏顶部文件区
        fragment.requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility = View.GONE
        // 隐藏底部操作区
        fragment.requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
            View.GONE
        // This runs after requireView(), which throws if the fragment has no view, so in that case
        // the adapter is not disabled.
        fragment.adapter.setEnabled(false)
    }
}
