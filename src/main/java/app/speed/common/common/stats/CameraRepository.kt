package app.speed.common.common.stats

/** The readings of one speed-test run: its samples, the largest rate and the final rate. */
class CameraRepository {
    private val samples = ArrayList<Long>()
    private var max = 0L
    private var final = 0L

    fun addSample(value: Long) {
        samples.add(value)
    }

    fun max(): Long = max

    fun setMax(value: Long) {
        max = value
    }

    fun setFinal(value: Long) {
        final = value
    }
}
