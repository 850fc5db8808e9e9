package app.speed.common.common

import java.util.Locale

object FormatUtils {
    /** A size given in KB as a number and its unit (KB, MB or GB). */
    class SizeValue(val value: Double, val unit: String)

    fun formatKbSize(kb: Long): SizeValue = when {
        kb < 1024 -> SizeValue(kb.toDouble(), "KB")
        kb < 1024 * 1024 -> SizeValue(kb / 1024.0, "MB")
        else -> SizeValue(kb / (1024.0 * 1024.0), "GB")
    }

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
