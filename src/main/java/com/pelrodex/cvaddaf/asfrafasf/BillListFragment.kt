package com.pelrodex.cvaddaf.asfrafasf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.bookkeeping.app.data.bean.BillBean
import com.bookkeeping.app.data.cache.BillCache
import com.ys.scan.xiashen.R

/**
 * The 记账 tab: the kept bills, each month (newest first, as kept) with its totals, then its days and
 * their bills. The button adds a bill; a tap on a bill edits it. The list loads again on each resume.
 */
class BillListFragment : Fragment() {
    /** Each row's text and, for a bill, the intent that edits it. */
    private val rows = ArrayList<Pair<String, Intent?>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bill_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_add_bill).setOnClickListener { startActivity(editor().putExtra("billMode", 1)) }
        view.findViewById<ListView>(R.id.lv_bills).setOnItemClickListener { _, _, i, _ -> rows[i].second?.let { startActivity(it) } }
    }

    override fun onResume() {
        super.onResume()
        rows.clear()
        for (month in BillCache.getInstance().get<MutableList<BillBean>>("billInfoList").orEmpty()) {
            val bean = month.jzHomeBillBean ?: continue
            rows.add("${month.date}  收入 ${bean.totalIncomeAmount}  支出 ${bean.totalExpenditureAmount}" to null)
            for (day in bean.dailyBillDetailList.orEmpty()) {
                rows.add("  ${day.billDate}" to null)
                day.billItems.orEmpty().forEach {
                    rows.add("    ${it.billTypeName}  ${it.amount}  ${it.remarks}".trimEnd() to editor().putExtra("billMode", 2)
                        .putExtra("filterMonth", month.date).putExtra("dayId", day.id).putExtra("itemId", it.id).putExtra("originalBillDate", day.billDate))
                }
            }
        }
        requireView().findViewById<ListView>(R.id.lv_bills).adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows.map { it.first })
    }

    private fun editor() = Intent(requireContext(), BillEditActivity::class.java)
}
