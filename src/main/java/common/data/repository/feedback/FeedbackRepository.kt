package common.data.repository.feedback

import com.blankj.utilcode.util.RegexUtils

/** Phone number check of the login screen. */
object FeedbackRepository {
    fun isPhone(phone: String): Boolean = RegexUtils.isMobileExact(phone)
}
