/*
 * Saves the bill being entered or edited when the finish button is pressed, working through the
 * activity held by the BillEditClick. A pending "=" calculation is resolved first, and a zero or
 * negative amount is rejected. The cached month list under "billInfoList" is then changed in one
 * of two ways. In mode 1 the entry goes into the matching month, or a new month is created for it.
 * Otherwise an existing item, found by month filter, dayId and itemId, is updated where it stands,
 * or is moved when its date changed, and the edited record is returned to the caller.
 */
package com.pelrodex.cvaddaf.asfrafasf

import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bookkeeping.app.data.bean.BillBean
import app.bill.model.BillRecord
import com.bookkeeping.app.data.bean.MonthBillBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean.BillItemBean
import com.bookkeeping.app.data.cache.BillCache
import com.umeng.analytics.MobclickAgent
import com.pelrodex.cvaddaf.asfrafasf.tegshsjaja.RemarksEditText
import com.ys.scan.xiashen.R
import java.math.BigDecimal

/**
 * A function object, so it can be called like a lambda; each call runs one save attempt from the
 * activity's current screen state.
 */
internal class SaveBillAction(private val click: BillEditClick) : (()-> Unit) {

    /**
     * The scope receiver is the click holder, so activity and its members are read straight from
     * it.
     */
    override fun invoke() = with(click) {
        val tvFinish= activity.findViewById<TextView>(R.id.tv_finish)
        // While the button shows "=", an expression is still pending, so this press only evaluates
        // it and relabels the button; saving happens on the next press.
        if(tvFinish.text=="="){
            activity.calculate()
            tvFinish.setText("完成")
            return@with
        }

            MobclickAgent.onEvent(activity, "appendBill")
        val tv_amount = activity.findViewById<TextView>(R.id.tv_amount)
        // The rejected forms are "0", "0.0", "0.00", "0." or any text starting with "-"; other
        // spellings of zero are not matched here.
        if(tv_amount.text.equals("0")||tv_amount.text.equals("0.0")||tv_amount.text.equals("0.00")||tv_amount.text.equals("0.")||tv_amount.text.toString().startsWith("-")){
            ToastUtils.showShort("输入金额必须大于0~")
            return@with
        }
        val tempBillInfoList = BillCache.getInstance()
        .get<MutableList<BillBean>>(
            "billInfoList"
        )
        // The first seven characters of billDate act as the month key compared against
        // BillBean.date, so billDate must be non-null and at least seven characters long.
        val tempDate = activity.billDate!!.substring(0, 7)
        if (activity.billMode == 1) {
            var tempBean: MonthBillBean? = null
            val currBillList = tempBillInfoList ?: ArrayList()
            // Every month whose date equals the key is passed to fillBillBean, and tempBean ends
            // up holding the last such match.
            for (bill in currBillList) {
                if (bill.date == tempDate) {
                    tempBean = bill.jzHomeBillBean
                    activity.fillBillBean(tempBean!!)
                }
            }
            // With no matching month, a new BillBean wraps a fresh MonthBillBean filled by the
            // activity.
            if (tempBean == null) {
                val bean = BillBean()
                bean.date = tempDate
                val monthBillBean = MonthBillBean()
                activity.fillBillBean(monthBillBean)
                bean.jzHomeBillBean = (monthBillBean)
                if (currBillList.size > 0) {
                    var postionNo = 0
                    var isInsertMonth = false
                    // Looks for the first index where isSameMonth holds and inserts there. For
                    // example, with three months and a match at index 1, the new month goes to
                    // index 1 and pushes the others down; with no match it is appended.
                    for (bean in currBillList) {
                        val isSameMonth =
                            activity.isSameMonth(tempDate, bean.date)
                        if (isSameMonth) {
                            isInsertMonth = true
                            break
                        }
                        postionNo++
                    }
                    if (isInsertMonth) {
                        currBillList.add(postionNo, bean)
                    } else {
                        currBillList.add(bean)
                    }
                } else {
                    currBillList.add(bean)
                }
            }
            // The same list, changed in place, is written back under the key before the screen
            // closes.
            BillCache.getInstance()
                .put("billInfoList", currBillList)
            activity.finish()
        } else {
            // The edit path needs an existing cache; without one it returns and the activity stays
            // open.
            if (tempBillInfoList == null) return@with
            val currBillList = BillCache.getInstance()
                .get<MutableList<BillBean>>(
                    "billInfoList"
                ) ?: return@with

            // isChange stops all three nested loops after the first matching item. isModifyData
            // records that the item was taken out because its date changed.
            var isChange = false
            var isModifyData = false
            for (bill in currBillList) {
                // Only months in filterMonth are searched, and then only days whose id is dayId
                // and items whose id is itemId.
                if (activity.filterMonth.contains(bill.date) && !isChange) {
                    val monthBillBean: MonthBillBean = bill.jzHomeBillBean!!
                    val dailyBillDetailBeanList =
                        monthBillBean.dailyBillDetailList!!
                    for (dailyBillDetailBean: DailyBillDetailBean in dailyBillDetailBeanList) {
                        if (dailyBillDetailBean.id == activity.dayId && !isChange) {
                            val billBeans: MutableList<BillItemBean> =
                                dailyBillDetailBean.billItems!!
                            for (billBean:BillItemBean in billBeans) {
                                if (billBean.id == activity.itemId && !isChange) {

                                    // The date is unchanged, so the totals are corrected by
                                    // swapping the old amount for the new one. For example, a
                                    // daily income of 100 with an old item of 30 edited to 50
                                    // gives 100 - 30 + 50 = 120, and the month total moves the
                                    // same way.
                                    if (activity.originalBillDate.contains(activity.billDate)) {//未修改日期
                                        val editAmount =
                                            BigDecimal(tv_amount.text.toString()).toString()
                                        // The type string decides whether the income or the
                                        // expenditure totals are adjusted.
                                        if (billBean.type == "收入") {
                                            dailyBillDetailBean.incomeAmount =
                                                BigDecimal(dailyBillDetailBean.incomeAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).add(
                                                    BigDecimal(editAmount)
                                                ).toString()
                                            monthBillBean.totalIncomeAmount =
                                                BigDecimal(monthBillBean.totalIncomeAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).add(
                                                    BigDecimal(editAmount)
                                                ).toString()
                                        } else {
                                            dailyBillDetailBean.expenditureAmount =
                                                BigDecimal(dailyBillDetailBean.expenditureAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).add(
                                                    BigDecimal(editAmount)
                                                ).toString()
                                            monthBillBean.totalExpenditureAmount =
                                                BigDecimal(monthBillBean.totalExpenditureAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).add(
                                                    BigDecimal(editAmount)
                                                ).toString()
                                        }

                                        // The item's own fields are overwritten only after the
                                        // totals used its old amount.
                                        billBean.amount =
                                            BigDecimal(tv_amount.text.toString()).toString()
                                        billBean.billDate = activity.billDate as String
                                        billBean.billTypeName = activity.billTypeName.toString()
                                        billBean.billTypeId = activity.billTypeId
                                        billBean.remarks =
                                            activity.findViewById<RemarksEditText>(R.id.et_remarks).text.toString()
                                    } else {//修改日期
                                        // The date changed, so the old amount is taken out of the
                                        // day and month totals before the item is removed.
                                        if (billBean.type == "收入") {
                                            dailyBillDetailBean.incomeAmount =
                                                BigDecimal(dailyBillDetailBean.incomeAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).toString()
                                            monthBillBean.totalIncomeAmount =
                                                BigDecimal(monthBillBean.totalIncomeAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).toString()
                                        } else {
                                            dailyBillDetailBean.expenditureAmount =
                                                BigDecimal(dailyBillDetailBean.expenditureAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).toString()
                                            monthBillBean.totalExpenditureAmount =
                                                BigDecimal(monthBillBean.totalExpenditureAmount).subtract(
                                                    BigDecimal(billBean.amount)
                                                ).toString()
                                        }
                                        // Removing the item and then breaking at once keeps the
                                        // loop from continuing over the changed list; a day left
                                        // with no items is dropped as well.
                                        billBeans.remove(billBean)
                                        if (billBeans.size == 0) {
                                            dailyBillDetailBeanList.remove(
                                                dailyBillDetailBean
                                            )
                                        }
                                        isModifyData = true
                                    }
                                    isChange = true
                                    break
                                }
                            }
                            // After a removal the day loop also breaks. An in-place edit instead
                            // relies on the !isChange guards to skip the remaining entries.
                            if (isModifyData) {
                                isChange = true
                                break
                            }
                        }
                    }
                }
            }
            // A moved item is filed again under its new month with the same find-or-create and
            // insertion steps as mode 1.
            if (isModifyData) {
                var tempBean: MonthBillBean? = null
                for (bill in currBillList) {
                    if (bill.date == tempDate) {
                        tempBean = bill.jzHomeBillBean
                        activity.fillBillBean(tempBean!!)
                    }
                }
                if (tempBean == null) {
                    val bean = BillBean()
                    bean.date = tempDate
                    val monthBillBean = MonthBillBean()
                    activity.fillBillBean(monthBillBean)
                    bean.jzHomeBillBean = (monthBillBean)
                    if (currBillList.size > 0) {
                        var postionNo = 0
                        var isInsertMonth = false
                        for (billBean in currBillList) {
                            val isSameMonth =
                                activity.isSameMonth(tempDate, billBean.date)
                            if (isSameMonth) {
                                isInsertMonth = true
                                break
                            }
                            postionNo++
                        }
                        if (isInsertMonth) {
                            currBillList.add(postionNo, bean)
                        } else {
                            currBillList.add(bean)
                        }
                    } else {
                        currBillList.add(bean)
                    }
                }
            }
            // Removes only the first month whose daily list is non-null and empty, then breaks so
            // iteration does not go on over the changed list.
            for (bill in currBillList) {
                if (bill.jzHomeBillBean!!.dailyBillDetailList != null && bill.jzHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                    currBillList.remove(bill)
                    break
                }
            }
            BillCache.getInstance()
                .put("billInfoList", currBillList)
            // The edited values are packed into a BillRecord keyed by itemId and returned through
            // the intent with result code 100.
            val billRecord = BillRecord()
            billRecord.billAmount = BigDecimal(tv_amount.text.toString())
            billRecord.billDate = activity.billDate
            billRecord.billName = activity.billTypeName
            billRecord.billType = activity.billTypeId
            billRecord.remarks = activity.findViewById<RemarksEditText>(R.id.et_remarks).text.toString()
            billRecord.id = activity.itemId
            ToastUtils.showShort("修改成功")
            activity.intent.putExtra(
                "singleBillBean", billRecord
            )
            activity.setResult(100, activity.intent)
            activity.finish()
        }
    }
}
