/*
 * Builds the bill editor partly in code: a row of type cells, a keypad of four rows of four keys,
 * a date picker and a finish button handled by BillEditClick. In edit mode the cached
 * "billInfoList" is searched by month, day id and item id, and the item's amount, type and remarks
 * fill the form. If no item is found, the defaults stay. The amount remains text until calculate
 * sums it, and fillBillBean files it into a MonthBillBean's day list and totals.
 */
package com.pelrodex.cvaddaf.asfrafasf

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bookkeeping.app.data.bean.BillBean
import com.bookkeeping.app.data.bean.MonthBillBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean
import com.bookkeeping.app.data.bean.MonthBillBean.DailyBillDetailBean.BillItemBean
import com.bookkeeping.app.data.cache.BillCache
import com.pelrodex.cvaddaf.asfrafasf.tegshsjaja.RemarksEditText
import com.ys.scan.xiashen.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The bill editor. billMode 1 adds a bill; any other mode edits the item itemId of the day dayId in
 * the month filterMonth, dated originalBillDate. The amount is typed on the keypad; + and - make an
 * expression, and while one is pending the finish button reads "=" and works it out.
 */
class BillEditActivity : AppCompatActivity() {
    var billMode = 1
    var filterMonth = ""
    var dayId = 0L
    var itemId = 0L
    var originalBillDate = ""
    /**
     * Today's date, zero-padded as yyyy-MM-dd, the form the date picker splits and fillBillBean
     * compares as text.
     */
    var billDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    var billTypeName: String? = TYPES[0]
    var billTypeId = 1

    companion object {
        /** Bill types by id (1-based); the last one, 工资, is income, the others expenses. */
        private val TYPES = listOf("餐饮", "购物", "交通", "工资")
        /**
         * Each character is one key; '删' deletes the last character.
         */
        private val KEYS = listOf("789+", "456-", "123.", "0删")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_edit)
        findViewById<ImageView>(R.id.iv_bill_back).setOnClickListener { finish() }
        billMode = intent.getIntExtra("billMode", 1)
        if (billMode != 1) {
            filterMonth = intent.getStringExtra("filterMonth").orEmpty()
            dayId = intent.getLongExtra("dayId", 0)
            itemId = intent.getLongExtra("itemId", 0)
            originalBillDate = intent.getStringExtra("originalBillDate").orEmpty()
            // An edited bill starts on its stored date rather than today.
            billDate = originalBillDate
            // A cached month matches when its date string is contained in filterMonth; the first
            // item with itemId under a day with dayId is used.
            BillCache.getInstance().get<MutableList<BillBean>>("billInfoList").orEmpty()
                .filter { filterMonth.contains(it.date) }
                .flatMap { it.jzHomeBillBean?.dailyBillDetailList.orEmpty() }.filter { it.id == dayId }
                .flatMap { it.billItems.orEmpty() }.firstOrNull { it.id == itemId }?.let {
                    findViewById<TextView>(R.id.tv_amount).text = it.amount
                    billTypeId = it.billTypeId
                    billTypeName = it.billTypeName
                    findViewById<RemarksEditText>(R.id.et_remarks).setText(it.remarks)
                }
        }
        val types = findViewById<LinearLayout>(R.id.ll_types)
        // A type's id is its index plus one, so 工资 at index 3 gets id 4, equal to TYPES.size,
        // which fillBillBean counts as income.
        TYPES.forEachIndexed { i, name ->
            types.addView(cell(name) {
                billTypeId = i + 1
                billTypeName = name
                showType()
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        showType()
        val keypad = findViewById<LinearLayout>(R.id.ll_keypad)
        for (row in KEYS) {
            val line = LinearLayout(this)
            row.forEach { key -> line.addView(cell(key.toString()) { onKey(key) }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)) }
            keypad.addView(line, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        val tvDate = findViewById<TextView>(R.id.tv_date)
        tvDate.text = billDate
        tvDate.setOnClickListener {
            // DatePickerDialog counts months from 0, so a stored month 05 opens as 4 and the
            // callback adds one back before padding.
            val (y, m, d) = billDate.split("-").map { it.toInt() }
            DatePickerDialog(this, { _, year, month, day ->
                billDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                tvDate.text = billDate
            }, y, m - 1, d).show()
        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(BillEditClick(this))
    }

    private fun cell(text: String, onClick: () -> Unit) = TextView(this).apply {
        this.text = text
        // The tag equals the label so showType can find each type cell by name.
        tag = text
        gravity = Gravity.CENTER
        textSize = 20f
        setOnClickListener { onClick() }
    }

    private fun showType() {
        TYPES.forEach { name ->
            findViewById<LinearLayout>(R.id.ll_types).findViewWithTag<TextView>(name)
                .setTextColor(if (name == billTypeName) Color.parseColor("#2F6BFF") else Color.parseColor("#666666"))
        }
    }

    private fun onKey(key: Char) {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        val text = tvAmount.text.toString()
        // For example, 删 on "5" gives "0"; - on "12+" gives "12-"; a dot on "1.5" is ignored, but
        // on "1.5+2" it gives "1.5+2."; and 7 on "0" gives "7".
        tvAmount.text = when {
            key == '删' -> text.dropLast(1).ifEmpty { "0" }
            key == '+' || key == '-' -> text.trimEnd('+', '-') + key
            key == '.' && text.split('+', '-').last().contains('.') -> text
            text == "0" && key != '.' -> key.toString()
            else -> text + key
        }
        // An operator after at least one character means an expression is pending, so "12+" shows
        // "=", while a result such as "-3" whose only sign leads shows 完成.
        findViewById<TextView>(R.id.tv_finish).text = if (Regex(".[+-]").containsMatchIn(tvAmount.text)) "=" else "完成"
    }

    /** Works out the typed expression (numbers joined by + and -) into tv_amount. */
    fun calculate() {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        var sum = BigDecimal.ZERO
        // Each match is one term with its leading sign: "12.5+3-0.5" yields 12.5, +3 and -0.5,
        // summing to 15.0. A trailing operator matches nothing, and an unparsable term counts as
        // zero.
        Regex("[+-]?[^+-]+").findAll(tvAmount.text).forEach { sum = sum.add(it.value.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        // stripTrailingZeros turns 15.0 into 15, and toPlainString keeps 10 from showing as 1E+1.
        tvAmount.text = sum.stripTrailingZeros().toPlainString()
    }

    /** Adds the typed bill to the month: its day (made when missing, days kept newest first), the item and both totals. */
    fun fillBillBean(month: MonthBillBean) {
        val amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
        val income = billTypeId == TYPES.size
        val days = month.dailyBillDetailList ?: ArrayList<DailyBillDetailBean>().also { month.dailyBillDetailList = it }
        val day = days.firstOrNull { it.billDate == billDate } ?: DailyBillDetailBean().also { newDay ->
            newDay.id = System.currentTimeMillis()
            newDay.billDate = billDate
            // yyyy-MM-dd text sorts like the dates, so a new day goes before the first older day,
            // or last when none is older.
            val at = days.indexOfFirst { it.billDate < billDate }
            days.add(if (at < 0) days.size else at, newDay)
        }
        val item = BillItemBean()
        item.id = System.currentTimeMillis()
        item.type = if (income) "收入" else "支出"
        item.amount = amount.toString()
        item.billDate = billDate
        item.billTypeName = billTypeName.orEmpty()
        item.billTypeId = billTypeId
        item.remarks = findViewById<RemarksEditText>(R.id.et_remarks).text.toString()
        (day.billItems ?: ArrayList<BillItemBean>().also { day.billItems = it }).add(0, item)
        if (income) {
            // Totals are kept as decimal strings and added through BigDecimal, so no binary
            // rounding creeps in.
            day.incomeAmount = BigDecimal(day.incomeAmount).add(amount).toString()
            month.totalIncomeAmount = BigDecimal(month.totalIncomeAmount).add(amount).toString()
        } else {
            day.expenditureAmount = BigDecimal(day.expenditureAmount).add(amount).toString()
            month.totalExpenditureAmount = BigDecimal(month.totalExpenditureAmount).add(amount).toString()
        }
    }

    /**
     * Whether the month of date ("yyyy-MM") is not older than other's. The cache keeps the newest
     * month first, so a new month goes in front of the first cached month this is true for.
     */
    fun isSameMonth(date: String, other: String): Boolean = date.take(7) >= other.take(7)
}
