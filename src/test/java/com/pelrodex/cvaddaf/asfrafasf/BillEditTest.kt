/*
 * Robolectric tests drive the bill editor (BillEditActivity) and the launcher's 记账 tab, then check
 * what was saved under "billInfoList" in BillCache or what the tab's list shows. Each test seeds
 * that entry with months built by month(). It then opens the editor directly with open(), or
 * through the tab's add button or a row tap. Keypad keys are pressed by their view tags, and
 * finish() confirms. The tab's rows are read after the launcher is paused and resumed.
 */
package com.pelrodex.cvaddaf.asfrafasf

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.bill.model.BillRecord
import com.bookkeeping.app.data.bean.BillBean
import com.bookkeeping.app.data.bean.MonthBillBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean.BillItemBean
import com.bookkeeping.app.data.cache.BillCache
import com.ys.scan.xiashen.AppTest
import com.ys.scan.xiashen.MainActivity
import com.ys.scan.xiashen.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** The bill editor: adding on the keypad, the refusals, editing with the same or another date; the 记账 tab's list. */
class BillEditTest : AppTest() {
    /**
     * The non-null assertion expects the entry to exist, so every test seeds it first, with an
     * empty list when it starts with no bills.
     */
    private fun cache() = BillCache.getInstance().get<MutableList<BillBean>>("billInfoList")!!
    private fun seed(vararg months: BillBean) = BillCache.getInstance().put("billInfoList", months.toMutableList())

    /** A month whose one day (id 1, the 3rd) holds income items 11, 12, ... of these amounts. */
    private fun month(date: String, vararg amounts: String) = BillBean().apply {
        this.date = date
        // Amounts are summed as BigDecimal, so month("2024-05", "50", "100") gets the total "150"
        // on both day and month, with items 11 (50) and 12 (100).
        val total = amounts.sumOf { it.toBigDecimal() }.toString()
        jzHomeBillBean = MonthBillBean().apply {
            totalIncomeAmount = total
            dailyBillDetailList = mutableListOf(DailyBillDetailBean().apply {
                id = 1; billDate = "$date-03"; incomeAmount = total
                billItems = amounts.mapIndexed { i, x ->
                    BillItemBean().apply { id = 11L + i; type = "收入"; amount = x; billDate = "$date-03"; billTypeName = "工资"; billTypeId = 4 }
                }.toMutableList()
            })
        }
    }

    /**
     * The extras point at the seeded day 1 and item 11 of 2024-05; the tests pass mode 2 where
     * they edit that item.
     */
    private fun open(mode: Int = 1) = Robolectric.buildActivity(BillEditActivity::class.java, Intent(getApplication(), BillEditActivity::class.java)
        .putExtra("billMode", mode).putExtra("filterMonth", "2024-05").putExtra("dayId", 1L).putExtra("itemId", 11L)
        .putExtra("originalBillDate", "2024-05-03")).setup().get()

    /** The launcher with its 记账 tab shown. */
    private fun billTab() = Robolectric.buildActivity(MainActivity::class.java).setup().also { it.get().findViewById<View>(R.id.tab_bill).performClick() }
    /**
     * Each row is the item's trimmed text, so assertions compare rows such as "工资  50" with their
     * two spaces.
     */
    private fun rows(main: MainActivity) = main.findViewById<ListView>(R.id.lv_bills).let { lv -> (0 until lv.count).map { lv.getItemAtPosition(it).toString().trim() } }
    private fun tap(main: MainActivity, row: String) = main.findViewById<ListView>(R.id.lv_bills).performItemClick(null, rows(main).indexOf(row), 0)
    /**
     * Builds the editor from the intent the launcher last started, so it carries whatever the add
     * button or row tap put in.
     */
    private fun editor(main: MainActivity) = Robolectric.buildActivity(BillEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

    private fun press(a: BillEditActivity, vararg keys: String) = keys.forEach { a.window.decorView.findViewWithTag<View>(it).performClick() }
    /**
     * Idling the main looper lets posted work, such as the toast, run before the assertions.
     */
    private fun finish(a: BillEditActivity) { a.findViewById<View>(R.id.tv_finish).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun text(a: BillEditActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /** utilcode's ToastUtils puts the text into the toast's own view. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun setDate(a: BillEditActivity, date: String) {
        a.findViewById<View>(R.id.tv_date).performClick()
        // DatePicker months are zero-based, so "2024-06-02" becomes updateDate(2024, 5, 2) before
        // the positive button confirms it.
        val (y, m, d) = date.split("-").map { it.toInt() }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(y, m - 1, d); onClick(this, DialogInterface.BUTTON_POSITIVE) }
    }

    @Test
    fun addWorksOutExpressionThenSavesIntoItsMonth() {
        seed()
        val main = billTab().get()
        main.findViewById<View>(R.id.btn_add_bill).performClick()
        val a = editor(main)
        press(a, "1", "2", "+", "3")
        // While 12+3 is pending the finish button reads "="; the first press works it out to 15
        // and restores 完成, the second saves and closes.
        assertEquals("=", text(a, R.id.tv_finish))
        finish(a)
        assertEquals("15" to "完成", text(a, R.id.tv_amount) to text(a, R.id.tv_finish))
        finish(a)
        assertTrue(a.isFinishing)
        val month = cache().single()
        assertEquals(SimpleDateFormat("yyyy-MM").format(Date()) to "15", month.date to month.jzHomeBillBean!!.totalExpenditureAmount)
    }

    @Test
    fun zeroAndNegativeAreRefused() {
        seed()
        val a = open()
        press(a, "0", ".")
        finish(a)
        assertEquals("输入金额必须大于0~", toast())
        // The deletes clear "0." and the new entry starts with a minus; the first finish leaves
        // "-5", and with toasts reset the second finish must refuse again.
        press(a, "删", "删", "-", "5")
        finish(a)
        assertEquals("-5", text(a, R.id.tv_amount))
        ShadowToast.reset()
        finish(a)
        assertEquals("输入金额必须大于0~", toast())
        assertFalse(a.isFinishing)
        // Neither refusal closes the editor or writes to the cache.
        assertTrue(cache().isEmpty())
    }

    @Test
    fun newMonthGoesBeforeTheFirstOlderMonthElseAtTheEnd() {
        seed(month("2024-05", "10"), month("2024-03", "10"))
        // 2024-04 goes before 2024-03, the first older month; 2023-12 has no older month and goes
        // at the end.
        for ((date, key) in listOf("2024-04-09" to "7", "2023-12-01" to "8")) open().let { setDate(it, date); press(it, key); finish(it) }
        assertEquals(listOf("2024-05", "2024-04", "2024-03", "2023-12"), cache().map { it.date })
    }

    @Test
    fun editWithSameDateMovesTotalsByTheDifference() {
        seed(month("2024-05", "50", "100"))
        val a = open(2)
        assertEquals("50", text(a, R.id.tv_amount))
        // Item 11 goes from 50 to 80, so the income moves by the difference: 150 + 30 = 180 on
        // both day and month.
        press(a, "删", "删", "8", "0", "购物")
        a.findViewById<TextView>(R.id.et_remarks).text = "奖金"
        finish(a)
        val month = cache().single().jzHomeBillBean!!
        val day = month.dailyBillDetailList!!.single()
        assertEquals("180" to "180", day.incomeAmount to month.totalIncomeAmount)
        val item = day.billItems!!.first { it.id == 11L }
        assertEquals(listOf("80", "购物", "奖金"), listOf(item.amount, item.billTypeName, item.remarks))
        // The editor answers with result code 100 and the edited record, whose amount is 80.
        assertEquals(100, shadowOf(a).resultCode)
        assertEquals("80", (shadowOf(a).resultIntent.getSerializableExtra("singleBillBean") as BillRecord).billAmount.toString())
        assertEquals("修改成功", toast())
    }

    @Test
    fun editWithOtherDateRemovesEmptiedDayAndMonth() {
        seed(month("2024-05", "50"))
        val a = open(2)
        // Moving the only item to 2024-06-02 empties day 1 and its month, so only 2024-06 is left.
        setDate(a, "2024-06-02")
        finish(a)
        val month = cache().single()
        val day = month.jzHomeBillBean!!.dailyBillDetailList!!.single()
        assertEquals(listOf("2024-06", "2024-06-02", "50"), listOf(month.date, day.billDate, day.billItems!!.single().amount))
    }

    @Test
    fun tabListsBillsUnderTheirMonthsAndDaysWithTotals() {
        seed()
        val tab = billTab()
        for ((date, keys) in listOf("2024-04-09" to arrayOf("7"), "2024-05-03" to arrayOf("工资", "5", "0"))) {
            tab.get().findViewById<View>(R.id.btn_add_bill).performClick()
            editor(tab.get()).let { setDate(it, date); press(it, *keys); finish(it) }
        }
        tab.pause().resume()
        // Newer months come first, each a header with income and expense totals, then its days,
        // then their items; the bill entered with only "7" shows as 餐饮, an expense.
        assertEquals(listOf("2024-05  收入 50  支出 0", "2024-05-03", "工资  50", "2024-04  收入 0  支出 7", "2024-04-09", "餐饮  7"), rows(tab.get()))
    }

    @Test
    fun tapOnBillEditsItAndTheListShowsTheChange() {
        seed(month("2024-05", "50", "100"))
        val tab = billTab()
        val main = tab.get()
        tap(main, "工资  50")
        editor(main).let { press(it, "删", "删", "8", "0"); finish(it) }
        tab.pause().resume()
        // The edited row keeps its place, and the header shows 80 + 100 = 180.
        assertEquals(listOf("2024-05  收入 180  支出 0", "2024-05-03", "工资  80", "工资  100"), rows(main))
        tap(main, "工资  100")
        editor(main).let { setDate(it, "2024-06-02"); finish(it) }
        tab.pause().resume()
        // Moving item 100 creates 2024-06 above 2024-05, which keeps only 80.
        assertEquals(listOf("2024-06  收入 100  支出 0", "2024-06-02", "工资  100", "2024-05  收入 80  支出 0", "2024-05-03", "工资  80"), rows(main))
    }
}
