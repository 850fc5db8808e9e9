/*
 * Shows the pages of the photo passed in the intent in a ViewPager2, with a page counter and two
 * thumbnails, and lets the user page through them, delete pages, discard or save. Clicks are
 * mapped to integer action codes and handed to a new PhotoActionListener, which moves the pager,
 * finishes, or saves. Saving in edit mode returns the photo with result 1009; otherwise a BillBean
 * holding the page paths as JSON is posted to the view model, and the save result is observed once
 * through SaveResultObserver. The pager adapter, the delete listener and the save path all read
 * the page list of the photo, so removing a page there and notifying the adapter refreshes the
 * pager.
 */
package com.dallevan.app.screen.edit

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
import com.uikit.common.dialog.ActionListener
import com.uikit.common.dialog.LoadingDialogBuilder
import com.ys.scan.xiashen.R
import appcore.event.bus.core.RefreshEventBus
import appcore.database.bill.entity.BillBean
import appcore.ui.dialog.ext.confirmDelete
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.scancore.data.model.Photo
import com.textscan.api.bean.WordsResultBean
import common.view.core.core.PermissionDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CardEditActivity : SoftHideKeyBoardActivity<BaseViewModel>() {

    var photo: Photo? = null
    var frontPhoto: Photo? = null
    var backPhoto: Photo? = null
    var loadingDialog: LoadingDialogBuilder? = null
    var isRefreshMode = false
    var billName: String? = null
    var remark: String? = null
    var contentType = 0
    private var mode = 0
    private var recognizeStatus = 0
    private var resultList: MutableList<WordsResultBean>? = ArrayList()
    private var selectedPhotos: ArrayList<Photo>? = null
    private var isSaveObserved = false
    lateinit var pagerAdapter: RecyclerView.Adapter<*>

    /**
     * Later code casts viewModel to RecognitionViewModel, which holds only because this method
     * supplies that type through Koin.
     */
    override fun createViewModel(): BaseViewModel = getViewModel<RecognitionViewModel>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_edit)
        // If the extra is missing, photo stays null: the pager is then empty and the save and
        // delete handlers do nothing.
        photo = intent.getParcelableExtra("photos")
        contentType = intent.getIntExtra("contentType", 0)
        // Opened from a folder to edit a saved document: saving hands the photo back (1009).
        isRefreshMode = intent.getBooleanExtra("isEdit", false)
        // Falls back to the current time as a string when the photo or its name is null.
        billName = photo?.name ?: TimeUtils.getNowString()
        // The select mode and the recognize status start from the home tile's type.
        mode = contentType
        recognizeStatus = contentType
        // The adapter keeps a reference to this same list, so pages removed through photo.pages
        // show up after notifyDataSetChanged.
        val pages = photo?.pages ?: mutableListOf()
        val pager = findViewById<ViewPager2>(R.id.imgs_viewpager)
        pagerAdapter = PageAdapter(pages)
        pager.adapter = pagerAdapter
        // Starts at "1/n", or "0/0" when there are no pages.
        findViewById<TextView>(R.id.tv_photo_number).text = "${if (pages.isEmpty()) 0 else 1}/${pages.size}"
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the second page shows as "2/n".
                findViewById<TextView>(R.id.tv_photo_number).text = "${position + 1}/${pages.size}"
            }
        })
        // The first page goes into iv_one, and every later page is loaded into iv_two; with three
        // pages iv_two ends up on the third.
        pages.forEachIndexed { i, path ->
            Glide.with(this).load(path).into(findViewById<ImageView>(if (i == 0) R.id.iv_one else R.id.iv_two))
        }
        // Action codes: 0 discards, 1 saves, 3 goes back, and 7 and 8 go forward, so tapping
        // iv_one pages back and tapping iv_two pages forward.
        mapOf(R.id.tv_discard to 0, R.id.tv_save to 1, R.id.tv_previous to 3, R.id.iv_one to 3, R.id.tv_next to 7, R.id.iv_two to 8)
            .forEach { (id, action) ->
                findViewById<View>(id).setOnClickListener { PhotoActionListener(this, pager.currentItem).onActionSelected(action) }
            }
        findViewById<View>(R.id.tv_delete).setOnClickListener(PreviewDeleteClickListener(this))
        findViewById<View>(R.id.tv_select).setOnClickListener { PhotoSelectActivityCallback(this).onResult() }
        findViewById<View>(R.id.tv_scan).setOnClickListener { PermissionDialog(this, ScanStarter(this)).show() }
        (viewModel as RecognitionViewModel).resultText.observe(this, SaveResultObserver(SaveResultHolder(this, mode)))
    }

    /** The loading dialog shows [count] of the photo's pages. */
    fun updateProgress(count: Int) {
        // The total is the page count, or 0 when the photo or its pages are null.
        loadingDialog?.setProgress(count, photo?.pages?.size ?: 0)
    }

    /** Shows the recognized text of each page under the pages, in the result list's order. */
    fun showResults() {
        // A null result list yields null text, which leaves the view empty.
        findViewById<TextView>(R.id.tv_result).text = resultList?.joinToString("\n") { it.words }
    }

    /** Leaves the screen without saving. */
    fun discardChanges() = finish()

    /** One page image per pager item. */
    class PageAdapter(private val pages: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // ViewPager2 requires each page view to fill it, hence the match_parent size on every
        // ImageView built here.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder builds every holder around an ImageView.
            Glide.with(holder.itemView).load(pages[position]).into(holder.itemView as ImageView)
        }

        override fun getItemCount() = pages.size
    }

    /**
     * These accessors give code holding an activity reference read and write access to its private
     * fields.
     */
    companion object {
        fun getPhoto(a: CardEditActivity) = a.photo
        fun getResultList(a: CardEditActivity) = a.resultList
        fun setResultList(a: CardEditActivity, list: ArrayList<WordsResultBean>) {
            a.resultList = list
        }
        fun updateProgress(a: CardEditActivity, count: Int) = a.updateProgress(count)
        fun getLoadingDialog(a: CardEditActivity) = a.loadingDialog
        fun setLoadingDialog(a: CardEditActivity, dialog: LoadingDialogBuilder) {
            a.loadingDialog = dialog
        }
        fun getRecognizeStatus(a: CardEditActivity) = a.recognizeStatus
        fun setRecognizeStatus(a: CardEditActivity, status: Int) {
            a.recognizeStatus = status
        }
        fun currentMode(a: CardEditActivity) = a.mode
        fun setMode(a: CardEditActivity, mode: Int) {
            a.mode = mode
        }
        fun getSelectedPhotos(a: CardEditActivity) = a.selectedPhotos
        fun setSelectedPhotos(a: CardEditActivity, photos: ArrayList<Photo>) {
            a.selectedPhotos = photos
        }
        /** A photo of one page is returned in single mode (result 1009). */
        fun isSingleMode(a: CardEditActivity) = a.photo?.pages?.size == 1
    }

    /**
     * 预览界面操作回调
     */
    class PhotoActionListener(private val activity: CardEditActivity, private val position: Int) :
        ActionListener.Callback {
        override fun onActionSelected(action: Int) {
            when (action) {
                // ViewPager2 clamps the requested index to the adapter's range, so on the last
                // page this leaves the pager where it is.
                7 -> {
                    activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                        .setCurrentItem(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1)
                }
                8 -> {
                    activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                        .setCurrentItem(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1)
                }
                // On the first page the index -1 is clamped to 0.
                3 -> {
                    activity.findViewById<ViewPager2>(R.id.imgs_viewpager)
                        .setCurrentItem(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem - 1)
                }
                0 -> {
                    activity.discardChanges()
                }
                1 -> {
                    // Nothing is saved when there is no photo.
                    activity.photo?.let {
                        // The dialog is created on the first save and reused by later ones.
                        if (activity.loadingDialog == null) {
                            activity.loadingDialog = LoadingDialogBuilder(activity)
                        }
                        activity.loadingDialog!!.show(activity.supportFragmentManager)
                        // In edit mode no BillBean is written: the dialog closes at once,
                        // listeners get a refresh event, and the back photo (or the photo when it
                        // is null) goes back to the caller.
                        if (activity.isRefreshMode) {
                            activity.loadingDialog?.dismiss()
                            RefreshEventBus.post("isrefresh", true)
                            val data = Intent()
                            data.putExtra("photos", activity.backPhoto ?: activity.photo)
                            activity.setResult(1009, data)
                            activity.finish()
                            // Because let is inline, this returns from onActionSelected itself.
                            return
                        }
                        // Resets the dialog to 0 of the page count before the copy loop.
                        activity.updateProgress(0)
                        val bill = BillBean()
                        val createTime = System.currentTimeMillis()
                        bill.isSynced = false
                        bill.imagePath = it.path
                        bill.createTime = createTime
                        bill.type = 0
                        bill.billName = activity.billName
                        bill.remark = activity.remark ?: ""
                        // 存储图片路径
                        val paths = ArrayList<String>()
                        // A null pages list throws here through the !! operator.
                        val size = activity.photo!!.pages!!.size
                        var count = 0
                        // Each copied path advances the dialog by one, so three pages report 1/3,
                        // 2/3 and then 3/3.
                        for (i in 0 until size) {
                            paths.add(activity.photo!!.pages!![i])
                            count++
                            activity.updateProgress(count)
                        }
                        // The paths are stored as a JSON array string, for example
                        // ["a.jpg","b.jpg"].
                        bill.images = Gson().toJson(paths)

                        // The observer is tied to the activity's lifecycle, so save results stop
                        // arriving once the activity is destroyed. It is added once, so a later
                        // save's result is handled once.
                        activity.viewModel.postEvent(bill, "save_insert")
                        // Without this flag, each save would add another observer, and one result
                        // would be handled several times.
                        if (!activity.isSaveObserved) {
                            activity.isSaveObserved = true
                            (activity.viewModel as RecognitionViewModel).cameraRepository.observe(
                                activity, SaveResultObserver(this)
                            )
                        }
                    }
                }
            }
        }

        /**
         * 保存响应者
         */
        class SaveResultObserver(private val listener: PhotoActionListener) : Observer<Result<BillBean>> {
            /**
             * On success the saved bill goes to PhotoShareManager; on failure the dialog closes
             * and the error's own toast is shown first.
             */
            override fun onChanged(result: Result<BillBean>) {
                if (result.isOk) {
                    PhotoShareManager.getInstance().saveLocalPath((result as Result.Ok).value)
                } else {
                    listener.activity.loadingDialog?.dismiss()
                    (result as Result.Error).error.showToast()
                    // The error is cast to ZztError to read its category; a category not listed
                    // below gets no second toast.
                    val errorData = result.error as ZztError<BillBean>
                    when (errorData.category) {
                        ZztViewModel.CATEGORY_UNCATCH -> {
                            "保存:未知错误".showToast()
                            // The activity's class name is the log tag; a null message is logged
                            // as an empty string.
                            Log.e(listener.activity::class.java.simpleName, errorData.message ?: "")
                        }
                        BillBean.SAVE_FILE_ERROR -> "保存原图失败,请重试".showToast()
                        BillBean.SAVE_MIC_FILE_ERROR -> "保存录音失败,请重试".showToast()
                        RecognitionViewModel.RECOGNIZE_UNCATCH_ERROR -> "保存:未捕获的错误".showToast()
                    }
                }
            }
        }
    }

    /**
     * 空的预览界面操作组件
     */
    object EmptyPreviewAction : () -> Unit {
        /**
         * A no-op action for places that need a function object but nothing to run.
         */
        override operator fun invoke() {
            return
        }
    }

    /**
     * 删除图片点击监听
     */
    @SuppressLint("SetTextI18n")
    class PreviewDeleteClickListener(private val activity: CardEditActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.confirmDelete {
                activity.photo?.run {
                    // 删除当前图片并刷新画面
                    if (pages!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                        pages!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                        // The front and back photos lose the same index. The pager's current item
                        // still names the deleted page here, because the adapter is only notified
                        // afterwards.
                        activity.frontPhoto?.run {
                            if (pages!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                                pages!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                            }
                        }
                        activity.backPhoto?.run {
                            if (pages!!.size > activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem) {
                                pages!!.removeAt(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                            }
                        }
                        // Refreshes the pager from the shortened list that the adapter shares with
                        // photo.pages.
                        activity.pagerAdapter.notifyDataSetChanged()
                        // Deleting the last page closes the screen.
                        if (pages!!.size == 0) {
                            activity.findViewById<TextView>(R.id.tv_photo_number).text = "0/0"
                            activity.finish()
                        } else {
                            // For example, deleting the second of three pages leaves the pager at
                            // index 1, so the counter reads "2/2".
                            activity.findViewById<TextView>(R.id.tv_photo_number).text =
                                "${activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem + 1}/${pages!!.size}"
                            // The thumbnails are reloaded as in onCreate: the first page into
                            // iv_one and the remaining pages into iv_two, the last one loaded
                            // staying.
                            for (i in activity.photo!!.pages!!.indices) {
                                when (i) {
                                    0 -> {
                                        Glide.with(activity).load(activity.photo!!.pages!![i])
                                            .into(activity.findViewById<ImageView>(R.id.iv_one))
                                    }
                                    else -> {
                                        Glide.with(activity).load(activity.photo!!.pages!![i])
                                            .into(activity.findViewById<ImageView>(R.id.iv_two))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
