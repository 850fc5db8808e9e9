package com.melvanex.cadfasfa.vbhafafsadf.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcore.event.bus.core.RefreshEventBus
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.mivatra.cvadfefafasd.vcvccvadfaf.FileViewModel
import com.scandata.db.entity.BillBean
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.FoldMenuDialog
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.SortMenuPopup
import com.widget.dialog.common.ConfirmDialog
import com.ys.scan.xiashen.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import scanner.dialog.base.common.EditContentDialog

/**
 * The folders screen: the top-level rows of the local store (folders and documents), opened down
 * to two folder levels, with create, rename, delete, check, share, search and sort. A folder's
 * children live in its JSON (content), so a change below the top saves the top-level row.
 */
class FoldFragment : Fragment() {
    /** Level shown: 0 the top-level rows, 1 a folder's children, 2 a child folder's children. */
    @JvmField
    var foldType = 0
    val folders: MutableList<BillBean> = ArrayList()
    var childDatas: MutableList<BillBean> = ArrayList()
    private var childTwoDatas: MutableList<BillBean> = ArrayList()
    /** The opened top-level folder and the opened child folder. */
    var currentPos = 0
    private var childPos = 0
    /** 0 deletes a top-level row, 1 removes a child from the opened folder. */
    var operation = 0
    var sortType = 0
    var isSortDescending = false
    var createFolderDialog: EditContentDialog? = null
    var menuDialog: FoldMenuDialog? = null
    var confirmDialog: ConfirmDialog? = null
    val adapter = FoldAdapter(this)
    val repository by lazy { FoldRecords(getViewModel(), ViewModelProvider(this)[FileViewModel::class.java]) }

    // The lists and values under the names the listeners read them by.
    val items: MutableList<BillBean> get() = when (foldType) { 0 -> folders; 1 -> childDatas; else -> childTwoDatas }
    val visibleFolders get() = items
    val fileDatas: List<BillBean>? get() = items
    val secondLevelItems get() = folders
    val folderMap get() = folders
    val currentFolderKey get() = currentPos
    val selectedPosition get() = currentPos
    val isReversed get() = isSortDescending
    val viewModel get() = repository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_fold)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener(FoldClickListener(this))
        adapter.setOnItemChildClickListener(FoldItemClickListener(this))
        view.findViewById<View>(R.id.iv_add_fold).setOnClickListener(CreateFolderClickListener(this))
        view.findViewById<View>(R.id.iv_search).setOnClickListener(SearchClickListener(this))
        view.findViewById<View>(R.id.tv_share).setOnClickListener(SelectFilesClickListener(this))
        view.findViewById<View>(R.id.iv_sort).setOnClickListener { SortMenuPopup(it, SortMenuItemListener(this)).show() }
        view.findViewById<View>(R.id.tv_rename).setOnClickListener {
            dispatchFold(items.indexOfFirst { it.isChecked && !it.isFixed }, "renmae_fold")
        }
        view.findViewById<View>(R.id.tv_back_level).setOnClickListener { backLevel() }
        adapter.updateItems(folders)
        loadRows()
    }

    /** Another screen saved or deleted a record ("isrefresh"): the rows are loaded again. */
    override fun onResume() {
        super.onResume()
        if (!SPUtils.getInstance().getBoolean("isrefresh")) return
        RefreshEventBus.post("isrefresh", false)
        loadRows()
    }

    /** Loads the top-level rows and, at a lower level, the opened folders' children again. */
    private fun loadRows() = repository.queryAll {
        val opened = folders.getOrNull(currentPos)?.id
        folders.clear()
        folders.addAll(it)
        currentPos = folders.indexOfFirst { row -> row.id == opened }.coerceAtLeast(0)
        if (foldType >= 1) setFirstLevelItems(Gson().fromJson(folders[currentPos].content ?: "[]", ItemListTypeToken().type))
        if (foldType == 2) setSecondLevelItems(Gson().fromJson(childDatas[childPos].content ?: "[]", ItemListTypeToken().type))
        adapter.updateItems(items)
        adapter.notifyDataSetChanged()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun setFoldType(type: Int) {
        adapter.setEnabled(false)
        foldType = type
    }

    fun openFirstLevel(position: Int) {
        currentPos = position
    }

    fun openSecondLevel(position: Int) {
        childPos = position
    }

    fun setFirstLevelItems(list: List<BillBean>) {
        childDatas = list.toMutableList()
    }

    fun setSecondLevelItems(list: List<BillBean>) {
        childTwoDatas = list.toMutableList()
    }

    /** The path of the opened folders in the back bar. */
    fun updateTitle() {
        if (foldType == 0) return
        var title = "< " + folders[currentPos].name
        if (foldType == 2) title += " / " + childDatas[childPos].name
        requireView().findViewById<TextView>(R.id.tv_back_level).text = title
    }

    private fun backLevel() {
        setFoldType(foldType - 1)
        requireView().findViewById<View>(R.id.iv_add_fold).visibility = View.VISIBLE
        if (foldType == 0) requireView().findViewById<View>(R.id.tv_back_level).visibility = View.GONE
        updateTitle()
        adapter.updateItems(items)
    }

    fun titleForType(type: Int): String = when (type) {
        0 -> "文档扫描"
        1 -> "证件扫描"
        2 -> "文字提取"
        3 -> "红酒识别"
        4 -> "书籍翻拍"
        8 -> "地标识别"
        9 -> "车辆合格证识别"
        else -> "扫描文件"
    }

    /** Renames the row at [position] of the level shown and saves it under [key]. */
    fun dispatchFold(position: Int, key: String) {
        menuDialog?.dismiss()
        val bean = items[position]
        val dialog = EditContentDialog(requireActivity(), "重命名", "请输入名称")
        dialog.setContentListener(object : EditContentDialog.OnContentListener {
            override fun onContent(content: String) {
                bean.name = content
                saveLevel(position, key)
                viewModel.result().observe(this@FoldFragment, Observer { adapter.notifyDataSetChanged() })
            }
        })
        dialog.show()
        dialog.setTitle("重命名", "请输入名称", bean.name ?: "")
    }

    /** Saves a changed row: a top-level row itself, a child through the JSON of its top-level row. */
    private fun saveLevel(position: Int, key: String) {
        if (foldType == 2) childDatas[childPos].content = Gson().toJson(childTwoDatas)
        if (foldType >= 1) folders[currentPos].content = Gson().toJson(childDatas)
        viewModel.update(folders[if (foldType == 0) position else currentPos], key)
    }

    fun onDeleteConfirmed() {
        operation = if (foldType == 0) 0 else 1
    }

    /** Sorts the level shown by [sortType] (type, name, time, size, then 4 / 5 the saved order). */
    fun refreshSort() {
        val comparator: Comparator<BillBean> = when (sortType) {
            0 -> compareBy { it.type }
            1 -> ItemSortComparator<BillBean>().thenComparing(ItemNameComparator())
            2 -> ItemTimeComparator()
            3 -> compareBy { Gson().fromJson(if (it.isFolder) it.content else it.images, JsonArray::class.java)?.size() ?: 0 }
            else -> ItemComparator<BillBean>().thenComparing(ItemTimeComparator())
        }
        items.sortWith(comparator)
        if (isSortDescending) items.reverse()
        adapter.notifyDataSetChanged()
    }
}
