package app.util.common.common

object TimeUtils {
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
