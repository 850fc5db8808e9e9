package scanner.util.base.common

import android.app.Activity
import common.access.core.core.AccessCheck
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/** The folders screen's run guard and the pinyin of names for sorting. */
object FeedbackRepository {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /** Runs the action only while the activity is alive (the app's one run guard). */
    fun runIfAllowed(activity: Activity, action: () -> Unit) = AccessCheck.runIfAllowed(activity, action)

    /** The text with each Chinese character replaced by its pinyin and other characters lower-cased. */
    fun toPinyin(text: String?): String? = text?.map {
        PinyinHelper.toHanyuPinyinStringArray(it, format)?.firstOrNull() ?: it.lowercase()
    }?.joinToString("")
}
