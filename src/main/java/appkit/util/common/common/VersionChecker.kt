package appkit.util.common.common

object VersionChecker {
    /**
     * True when [latest] is newer than [current]. Versions are compared part by part as numbers
     * ("1.10" is newer than "1.9"); a missing or non-numeric part counts as 0.
     */
    fun needsUpdate(current: String, latest: String): Boolean {
        val a = current.split(".")
        val b = latest.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return y > x
        }
        return false
    }
}
