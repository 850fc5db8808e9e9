/*
 * Handles a tap on a row of the folder screen by waiting 500 ms and then, by the row's type and
 * the fragment's foldType, opening a photo preview, opening a detail screen, or going one folder
 * level deeper. Going deeper parses the folder's JSON list of BillBean children into the fragment,
 * raises foldType from 0 to 1 or from 1 to 2, and refreshes the title and the adapter. All shared
 * state lives on the fragment: items, secondLevelItems, currentPos and foldType. openFirstLevel or
 * openSecondLevel is called before any JSON is read, and the depth 0 branch then reads the folder
 * at currentPos rather than at the tapped index.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvaren.ui.feature.home.FoldDetailActivity
import com.scancore.data.model.Photo
import com.scandata.db.entity.BillBean
import com.toolkit.core.util.ActionRunner
import com.ys.scan.xiashen.R
import java.util.ArrayList

class FoldClickListener(private val fragment: FoldFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        ActionRunner.execute(fragment.requireActivity()) {
            // The tap is handled 500 ms later, so items may have changed by then, or the screen
            // may be gone. A tapped index past the end goes to the else branch, which stops there.
            Handler().postDelayed({
                // If the view was destroyed during the delay, nothing runs, so the requireView
                // calls below cannot throw IllegalStateException.
                if (fragment.view == null) return@postDelayed
                // Types 3 through 8 always open the preview directly, folder or not; any other
                // type, or null, goes to the level handling.
                when (fragment.items.getOrNull(i)?.type) {
                    3, 4, 6, 5, 7, 8 -> {
                        //跳转其他页面，进行操作
                        if (!fragment.items[i].imagesJson().isNullOrEmpty()) {
                            val images: MutableList<String?> = ArrayList()
                            // The anonymous TypeToken subclass keeps the generic List type, so
                            // Gson can read a JSON string array; for example ["a.jpg","b.jpg"]
                            // gives two entries.
                            val listType =
                                object : TypeToken<MutableList<String?>?>() {}.type //获取列表的 Type
                            val gson = Gson()
                            val list: List<String?> =
                                gson.fromJson(fragment.items[i].imagesJson(), listType)
                            for (j in list.indices) {
                                images.add(list[j])
                            }

                            // Photo bundles the images, the title for the type, the name, the
                            // cover, the current foldType and the id; id!! throws
                            // NullPointerException when the item has no id.
                            val photo = Photo(
                                images, fragment.titleForType(
                                    fragment.items[i].type
                                ), fragment.items[i].name(), fragment.items[i].cover(), fragment.foldType,
                                fragment.items[i].id!!
                            )

                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    PhotoPreviewActivity::class.java
                                ).putExtra("photos", photo)
                            )
                        }
                    }
                    else -> {
                    if (fragment.items.size <= i) {
                        return@postDelayed
                    }

                    // Load-more is switched off for every row that reaches this branch, whether it
                    // is a folder or a file.
                    fragment.adapter.isLoadMoreEnabled = false
                    // At depth 2 neither open method runs.
                    if (fragment.foldType == 0) {
                        fragment.openFirstLevel(i)
                    } else if (fragment.foldType == 1) {
                        fragment.openSecondLevel(i)
                    }

                    if (fragment.items[i].isFolder) {
                        val tvBackLevel =
                            fragment.requireView().findViewById<TextView>(R.id.tv_back_level)
                        val ivAddFold =
                            fragment.requireView().findViewById<ImageView>(R.id.iv_add_fold)
                        tvBackLevel.visibility = View.VISIBLE
                        // Going from depth 0 to 1, the add-folder button stays visible.
                        if (fragment.foldType == 0) {
                            ivAddFold.visibility = View.VISIBLE
                            if (fragment.items[i].isFolder) {

                                val listType =
                                    object : TypeToken<MutableList<BillBean?>?>() {}.type
                                val gson = Gson()
                                // A missing or empty folderJson gives an empty child list and
                                // skips Gson.
                                if (fragment.items[fragment.currentPos].folderJson()
                                        .isNullOrEmpty()) {
                                    fragment.setFirstLevelItems(ArrayList())
                                } else {
                                    val list: List<BillBean> = gson.fromJson(
                                        fragment.items[fragment.currentPos].folderJson(), listType
                                    )
                                    fragment.setFirstLevelItems(list)
                                }
                            }
                            // On this path updateTitle and updateItems run here and again below,
                            // so at depth 0 each runs twice.
                            fragment.setFoldType(1)
                            fragment.updateTitle()
                            fragment.adapter.updateItems(fragment.items)
                        } else if (fragment.foldType == 1) {
                            // Going from depth 1 to 2, the add-folder button is hidden, so it is
                            // not offered at the deepest level.
                            ivAddFold.visibility = View.GONE
                            if (fragment.items[i].isFolder) {

                                val listType =
                                    object : TypeToken<MutableList<BillBean>>() {}.type
                                val gson = Gson()
                                // Unlike the depth 0 branch, the children here come from the
                                // tapped row i, not from currentPos.
                                if (fragment.items[i].folderJson()
                                        .isNullOrEmpty()) {
                                    fragment.setSecondLevelItems(ArrayList())
                                } else {
                                    val list: List<BillBean> =
                                        gson.fromJson(fragment.items[i].folderJson(), listType)
                                    fragment.setSecondLevelItems(list)
                                }

                            }

                            fragment.setFoldType(2)
                        }
                        fragment.updateTitle()
                        fragment.adapter.updateItems(fragment.items)
                    } else {
                        // A file row opens FoldDetailActivity with the same Photo extra plus an
                        // id, and only if it has images JSON.
                        if (!fragment.items[i].imagesJson().isNullOrEmpty()) {
                        val images: MutableList<String?> = ArrayList()
                        val listType =
                            object : TypeToken<MutableList<String?>?>() {}.type //获取列表的 Type
                        val gson = Gson()
                        val list: List<String?> =
                            gson.fromJson(fragment.items[i].imagesJson(), listType)
                        for (j in list.indices) {
                            images.add(list[j])
                        }

                        val photo = Photo(
                            images, fragment.titleForType(
                                fragment.items[i].type
                            ), fragment.items[i].name(), fragment.items[i].cover(), fragment.foldType,
                            fragment.items[i].id!!
                        )
                        // The id is read from secondLevelItems by the tapped index at depth 0 and
                        // by currentPos otherwise; for example, tapping row 2 at depth 0 passes
                        // secondLevelItems[2].photoId().
                        val id = if (fragment.foldType == 0) {
                            fragment.secondLevelItems[i].photoId()
                        } else {
                            fragment.secondLevelItems[fragment.currentPos].photoId()
                        }

                        fragment.startActivity(
                            Intent(
                                fragment.requireActivity(),
                                FoldDetailActivity::class.java
                            ).putExtra("id", id).putExtra("photos", photo)
                        )
                        }
                    }
                    // These bars switch for every tap that reaches this branch, including a file
                    // row with no images where nothing was launched: the bottom action, search and
                    // top file bars are hidden and the plain top bar is shown.
                    fragment.requireView().findViewById<LinearLayout>(R.id.ly_buttom_action).visibility =
                        View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.ly_search).visibility =
                        View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.ly_top_file).visibility =
                        View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.ly_top).visibility =
                        View.VISIBLE
                }
                }
            }, 500)
        }
    }
}
