/*
 * Shows one scanned document's pages and lets the user select, delete, add or re-edit them,
 * writing each change back into its stored record as JSON. The activity reads the document from
 * the intent, then loads its record through FileViewModel and locates the document's entry by
 * tabType. DeleteListener and GalleryActivityListener edit the page lists after the confirm
 * dialog, while onActivityResult and savePages handle pages returned from other screens. Both
 * paths mutate the activity's shared fields (photo, billBean, childDatas, childTwoDatas and the
 * selected indexes) and then send the whole billBean through FoldDetailViewModel. billBean exists
 * only after the record has been observed, so deleting or saving needs that first emission.
 */
package com.lorvaren.ui.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import appbase.common.event.bus.RefreshEventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dallevan.app.screen.edit.CardEditActivity
import com.dordara.casfgad.vxcvadghh.PhotoGridAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivatra.cvadfefafasd.vcvccvadfaf.FileViewModel
import com.scancore.data.model.Photo
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.PhotoChooser
import com.yerafas.cvavdaf.hhsfafasf.ImageItem
import com.ys.scan.xiashen.R
import common.base.util.ui.ClickUtil
import common.data.model.bean.BillBean
import common.ext.ui.activity.ActivityExt
import com.widget.dialog.common.ConfirmDialog
import lib.bridge.util.core.AnalyticsBridge
import lib.camera.util.core.CameraHelper
import java.io.File

/**
 * Confirm handler of the delete dialog: it hands a GalleryActivityListener to
 * ActivityExt.runWithActivity, together with the activity it was built for.
 */
class DeleteListener(val activity: FoldDetailActivity) : ConfirmDialog.OnConfirmListener {
    val owner get() = activity
    override fun run() {
        ActivityExt.runWithActivity(activity, GalleryActivityListener(this))
    }
}

/**
 * Performs the deletion of the checked pages. When every page is checked, the document itself is
 * removed from its level of the record; otherwise only the chosen paths are removed from the
 * entry's json list and from photo.paths. Each branch that sends a request then observes
 * cameraRepository with an observer built from this listener.
 */
class GalleryActivityListener(val outer: DeleteListener) : () -> Unit {
    val owner get() = outer
    override fun invoke() {
        if (outer.activity.photo == null)
        {
            // 图片也不存在了，不管
        } else {
            // A full selection means the whole document goes; ItemClickListener keeps
            // selectedCount in step with the check boxes, and reload resets it to 0.
            if (outer.activity.selectedCount == outer.activity.imageItems.size) {
                // 要删除当前文件夹了
                if (outer.activity.tabType == 0) {
                    // At level 0 the record is deleted as a whole, but only when its id equals the
                    // photo's timestamp; with any other id no request is sent.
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
                        // The shortened child list is serialized back into the record's childJson,
                        // so the request carries the record without this document.
                        outer.activity.childDatas.removeAt(outer.activity.selectedChildIndex)
                        var gson= Gson()
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                        outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                        outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageFinishObserver(this))
                    }
                } else if (outer.activity.tabType == 2){
                    // 从二层列表中移除当前项，并更新上层的Json
                    if (outer.activity.childTwoDatas.size>outer.activity.selectedChildTwoIndex) {
                        // Order matters: remove the grandchild, write the shorter grandchild list
                        // into its parent child, then serialize the child list into the record, so
                        // the change reaches the top level.
                        var gson= Gson()
                        outer.activity.childTwoDatas.removeAt(outer.activity.selectedChildTwoIndex)
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).childJson=gson.toJson(outer.activity.childTwoDatas)
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                        outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                        outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageFinishObserverB(this))
                    }
                }
            } else {
                // Partial delete. For example, paths [a,b,c] and json [a,b,c] with only b checked:
                // i=2 skips c, i=1 finds b at j=1, so json becomes [a,c], paths becomes [a,c] and
                // imagePath becomes a.
                if (outer.activity.tabType == 0) {
                    // 从Json和照片路径中移除选中的图片
                    if (!outer.activity.billBean.json.isNullOrEmpty()){
                        var listType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>(outer.activity.billBean.json,listType)
                        // i indexes imageItems, which reload builds from these same paths, so both
                        // lists have the same length when the loop starts.
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                // Every json entry equal to the chosen path is removed, also
                                // walking backwards for the same reason, and the same path from
                                // the photo's paths.
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        // Removing at j while counting down leaves the entries
                                        // still to visit at their indexes; every duplicate of the
                                        // path is removed, and each match also drops one
                                        // occurrence from paths.
                                        jsonStringList.removeAt(j)
                                        outer.activity.photo!!.paths!!.remove(outer.activity.imageItems[i].path!!)
                                    }
                                }
                            }
                        }
                        outer.activity.billBean.json=gson.toJson(jsonStringList)
                        // The cover becomes the first remaining path, or null once none is left.
                        outer.activity.billBean.imagePath = jsonStringList.firstOrNull()
                    }
                } else if (outer.activity.tabType == 1){
                    // Level 1 applies the same removal to the selected child's json, then
                    // serializes the child list into billBean.childJson.
                    if (outer.activity.childDatas.size>outer.activity.selectedChildIndex && !(outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json.isNullOrEmpty()){
                        var listType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>((outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json,listType)
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        jsonStringList.removeAt(j);
                                        outer.activity.photo!!.paths!!.remove(outer.activity.imageItems[i].path!!)
                                    }
                                }
                            }
                        }
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).json=gson.toJson(jsonStringList)
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).imagePath = jsonStringList.firstOrNull()
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                    }
                }  else if (outer.activity.tabType == 2){
                    // Level 2 edits the grandchild, then writes the grandchildren into their child
                    // and the children into the record, innermost first.
                    if (outer.activity.childTwoDatas.size>outer.activity.selectedChildTwoIndex && !(outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json.isNullOrEmpty()){
                        var listType = object : TypeToken<MutableList<String>>() {}.type
                        var gson= Gson()
                        var jsonStringList = gson.fromJson<MutableList<String>>((outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json,listType)
                        for (i in (outer.activity.photo!!.paths!!.size - 1) downTo 0){
                            if (outer.activity.imageItems[i].isChoose)
                            {
                                for (j in (jsonStringList.size - 1) downTo 0){
                                    if (outer.activity.imageItems[i].path!!.equals(jsonStringList[j]))
                                    {
                                        jsonStringList.removeAt(j)
                                        outer.activity.photo!!.paths!!.remove(outer.activity.imageItems[i].path!!)
                                    }
                                }
                            }
                        }
                        (outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).json=gson.toJson(jsonStringList)
                        (outer.activity.childTwoDatas[outer.activity.selectedChildTwoIndex] as BillBean).imagePath = jsonStringList.firstOrNull()
                        (outer.activity.childDatas[outer.activity.selectedChildIndex] as BillBean).childJson=gson.toJson(outer.activity.childTwoDatas)
                        outer.activity.billBean.childJson=gson.toJson(outer.activity.childDatas)
                    }
                }
                // Sent for every partial delete, including when a level's guard skipped the edit;
                // in that case the record goes out unchanged.
                outer.activity.viewModel.sendImageRequest(outer.activity.billBean, "delete_iamge")
                outer.activity.viewModel.cameraRepository.observe(outer.activity, DeleteImageRefreshObserver(this))
            }
        }
    }
}

/**
 * One document of the folders screen (extras "id": the stored record, "photos": the document):
 * its pages, batch selection and deletion, adding pages from the camera screen (request 600),
 * sharing, and editing in the card editor (request 1008). tabType is the folder level of the
 * document inside its record: 0 the record itself, 1 a child, 2 a grandchild.
 */
class FoldDetailActivity : AppCompatActivity() {
    /**
     * The document from the "photos" extra; its paths are the pages shown, and load matches its
     * timestamp against entry ids.
     */
    var photo: Photo? = null
    /**
     * Number of checked pages, compared with imageItems.size to tell a full delete from a partial
     * one.
     */
    var selectedCount = 0
    var imageItems: MutableList<ImageItem> = ArrayList()
    var tabType = 0
    /**
     * Assigned on each non-null record emission; any read before the first one throws.
     */
    lateinit var billBean: BillBean
    val viewModel by lazy { ViewModelProvider(this).get(FoldDetailViewModel::class.java) }
    /**
     * Parsed billBean.childJson; every use casts its elements to BillBean.
     */
    var childDatas: MutableList<Any?> = ArrayList()
    /**
     * Position of the document (level 1) or of its parent (level 2) in childDatas, or -1 when load
     * finds no match.
     */
    var selectedChildIndex = 0
    /**
     * Parsed childJson of the selected child, filled only at level 2.
     */
    var childTwoDatas: MutableList<Any?> = ArrayList()
    var selectedChildTwoIndex = 0
    /**
     * After reload its data is the same list object as imageItems, which ItemClickListener relies
     * on when reading isChoose.
     */
    val imageAdapter = PhotoChooseAdapter()
    private val pageAdapter by lazy { PhotoGridAdapter(this) }
    var photoChooser: PhotoChooser? = null
    var chooseType = 0
    var itemType = 0
    var cardType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fold_detail)
        // The document must be present: the !! calls below throw without it.
        photo = intent.getParcelableExtra("photos")
        tabType = photo!!.foldType
        findViewById<TextView>(R.id.tv_title).text = photo!!.name
        findViewById<RecyclerView>(R.id.ry_photo).adapter = pageAdapter
        val batch = BatchModeClickListener(this)
        imageAdapter.addChildClickViewIds(R.id.check_box)
        // Check box taps go through ItemClickListener, which toggles the item and updates
        // selectedCount and the title.
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            ItemClickListener(BatchModeAction(batch)).onItemChildClick(adapter as BaseQuickAdapter<Any, BaseViewHolder>, view, position)
        }
        findViewById<View>(R.id.tv_right).setOnClickListener(batch)
        findViewById<View>(R.id.tv_left).setOnClickListener { leaveBatchMode() }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        ClickUtil.setOnClick(findViewById(R.id.tv_add), AddPhotoClickListener(this))
        ClickUtil.setOnClick(findViewById(R.id.tv_more), ChoosePhotoClickListener(this))
        findViewById<View>(R.id.tv_edit).setOnClickListener { EditCallback().onReady() }
        // Deletion waits for confirmation; the work then continues in GalleryActivityListener.
        findViewById<View>(R.id.tv_delete).setOnClickListener {
            val dialog = ConfirmDialog(this, "提示", "确定删除选中的图片吗？", true)
            dialog.setOnConfirmListener(DeleteListener(this))
            dialog.show()
        }
        // Pages are shown from the intent's photo right away, before the record arrives.
        showPages()
        val store = ViewModelProvider(this).get(FileViewModel::class.java)
        // Without an "id" extra, record 0 is queried.
        store.queryFile(intent.getIntExtra("id", 0))
        // Each emission reruns load, replacing billBean and the child lists and recomputing the
        // indexes.
        store.photoDao.observe(this) { bean -> if (bean != null) load(bean) }
    }

    /** Finds the document's entry in its record: by the photo's id among the children or grandchildren. */
    private fun load(bean: BillBean) {
        billBean = bean
        childDatas = parse(bean.childJson)
        val id = photo!!.timestamp
        if (tabType == 1) {
            // indexOfFirst gives -1 when no child has the photo's id.
            selectedChildIndex = childDatas.indexOfFirst { (it as BillBean).id == id }
        } else if (tabType == 2) {
            // At level 2 the parent is the first child whose own childJson holds the id; with no
            // such child the index is -1 and the next line throws.
            selectedChildIndex = childDatas.indexOfFirst { c -> parse((c as BillBean).childJson).any { (it as BillBean).id == id } }
            childTwoDatas = parse((childDatas[selectedChildIndex] as BillBean).childJson)
            selectedChildTwoIndex = childTwoDatas.indexOfFirst { (it as BillBean).id == id }
        }
        // The entry's type, later passed to the card editor as contentType.
        itemType = entry().type
    }

    /**
     * Null or empty text gives a new empty list, so callers can add and remove items without null
     * checks.
     */
    private fun parse(json: String?): MutableList<Any?> =
        if (json.isNullOrEmpty()) ArrayList() else Gson().fromJson(json, PhotoPathListTypeToken().type)

    /**
     * The BillBean whose json holds this document's pages; savePages writes through it, so the
     * change lands at the right level.
     */
    private fun entry() = when (tabType) {
        1 -> childDatas[selectedChildIndex] as BillBean
        2 -> childTwoDatas[selectedChildTwoIndex] as BillBean
        else -> billBean
    }

    /**
     * One ImageItem per path, in a new list on each call: "/x/scan_1.jpg" gives name "scan_1" and
     * format "jpg".
     */
    private fun items() = photo!!.paths.mapTo(ArrayList()) { p ->
        ImageItem().also { it.path = p; it.name = File(p).nameWithoutExtension; it.format = File(p).extension }
    }

    private fun showPages() = pageAdapter.setNewInstance(items())

    /** After a deletion or new pages: the selectable items are built again from the photo's paths. */
    fun reload() {
        imageItems = items()
        imageAdapter.setNewInstance(imageItems)
        // The count restarts at 0 to match the rebuilt list.
        selectedCount = 0
        // The title changes only while ry_photo_choose is visible; otherwise it keeps the document
        // name.
        if (findViewById<View>(R.id.ry_photo_choose).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.tv_title).text = "已选择0项"
        }
        showPages()
    }

    /**
     * Restores the normal page view, title and buttons; selectedCount and the items' check state
     * are left as they are.
     */
    private fun leaveBatchMode() {
        findViewById<View>(R.id.ry_photo_choose).visibility = View.GONE
        findViewById<View>(R.id.rly_photo).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_left).visibility = View.GONE
        findViewById<View>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = photo!!.name
        findViewById<TextView>(R.id.tv_right).text = "批量"
        findViewById<View>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_delete).visibility = View.GONE
    }

    /** 600: pages picked on the camera screen are added; 1008: the card editor's pages replace them. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra may be one Photo or a list, flattened by pathsOf; resultCode is not checked,
        // so only an empty pick stops the save.
        val picked = pathsOf(data?.extras?.get("photos"))
        if (picked.isEmpty()) return
        when (requestCode) {
            // For example, paths [a,b] plus picked [c] gives [a,b,c]. Any other request code is
            // ignored.
            600 -> savePages(photo!!.paths + picked)
            1008 -> savePages(picked)
        }
    }

    /**
     * Lists recurse, so a list of Photo yields all their paths in order; any other value
     * contributes nothing.
     */
    private fun pathsOf(extra: Any?): List<String> = when (extra) {
        is Photo -> extra.paths
        is List<*> -> extra.flatMap { pathsOf(it) }
        else -> emptyList()
    }

    /**
     * Callers pass a non-empty list, because onActivityResult returns on an empty pick, which
     * keeps paths[0] valid.
     */
    private fun savePages(paths: List<String>) {
        val gson = Gson()
        // A new ArrayList, so photo.paths stays mutable for the removals a later delete makes on
        // it.
        photo!!.paths = ArrayList(paths)
        entry().json = gson.toJson(paths)
        entry().imagePath = paths[0]
        // Grandchild changes must reach the child before the child list is serialized into the
        // record.
        if (tabType == 2) (childDatas[selectedChildIndex] as BillBean).childJson = gson.toJson(childTwoDatas)
        if (tabType != 0) billBean.childJson = gson.toJson(childDatas)
        viewModel.sendImageRequest(billBean, "update_image")
        // Posts "isrefresh" as true on RefreshEventBus once the request has been sent.
        RefreshEventBus.put("isrefresh", true)
        reload()
    }

    /**
     * Accessors that take the activity as a parameter; setCameraPath needs photo to be non-null.
     */
    companion object {
        fun getPhoto(a: FoldDetailActivity) = a.photo
        fun getContentType(a: FoldDetailActivity) = a.itemType
        fun getCardType(a: FoldDetailActivity) = a.cardType
        fun getAdapter(a: FoldDetailActivity) = a.imageAdapter
        fun getSelectedCount(a: FoldDetailActivity) = a.selectedCount
        fun setSelectedCount(a: FoldDetailActivity, count: Int) { a.selectedCount = count }
        fun getImageItems(a: FoldDetailActivity) = a.imageItems
        fun setImageItems(a: FoldDetailActivity, items: ArrayList<ImageItem>) { a.imageItems = items }
        fun getPhotoChooser(a: FoldDetailActivity) = a.photoChooser
        fun setPhotoChooser(a: FoldDetailActivity, chooser: PhotoChooser) { a.photoChooser = chooser }
        fun setChooseType(a: FoldDetailActivity, type: Int) { a.chooseType = type }
        fun setCameraPath(a: FoldDetailActivity, path: String) { a.photo!!.cameraPath = path }
        fun reload(a: FoldDetailActivity) = a.reload()
    }

    /**
     * Inner, so the callback reads this activity's photo, itemType and cardType when it fires.
     */
    inner class EditCallback : AnalyticsBridge.CameraRepository {

        /**
         * The editor's result comes back as request 1008 in onActivityResult, where its pages
         * replace the document's pages.
         */
        override fun onReady() {
            CameraHelper.runWithCamera(this@FoldDetailActivity) {
                // Reopen the card editor in edit mode with the current photos
                this@FoldDetailActivity.startActivityForResult(Intent(this@FoldDetailActivity, CardEditActivity::class.java).putExtra("photos", photo).putExtra("contentType", itemType).putExtra("cardType", cardType).putExtra("isEdit", true), 1008)
            }
        }
    }
}
