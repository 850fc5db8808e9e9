package com.vvsdfetads.xvafagaga.cvagadfafas.nxbdshhshsh

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.ys.scan.xiashen.R
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One reading of a speed test: status 3 = ping (round trip in ms, -1 when it failed), 5 = the rate
 * of the last part of the download in KB/s, 6 = the rate of the whole download in KB/s (the end).
 */
class SpeedData(val status: Int, val value: Long)

/**
 * Measures the network against the backend of the base_url setting: a ping, then a download whose
 * rate is sampled as it arrives. prepare() starts a run; getSpeedData() delivers its readings on
 * the main thread.
 */
class SpeedViewModel : ViewModel() {
    private val speedData = MutableLiveData<SpeedData?>()
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    private var run: Job? = null

    fun getSpeedData(): LiveData<SpeedData?> = speedData

    /** Starts a new run, cancelling one still running; the last run's reading is cleared first. */
    fun prepare() {
        run?.cancel()
        speedData.value = null
        val baseUrl = Utils.getApp().getString(R.string.base_url)
        run = viewModelScope.launch {
            speedData.value = SpeedData(3, withContext(Dispatchers.IO) { ping(baseUrl) })
            download(baseUrl).flowOn(Dispatchers.IO).collect { speedData.value = it }
        }
    }

    private fun ping(baseUrl: String): Long {
        val start = System.nanoTime()
        return try {
            client.newCall(Request.Builder().url(baseUrl + "speed/ping").build()).execute().use { it.body?.string() }
            (System.nanoTime() - start + 999_999) / 1_000_000
        } catch (e: IOException) {
            Log.w("SpeedViewModel", "ping failed", e)
            -1
        }
    }

    private fun download(baseUrl: String) = flow {
        val start = System.nanoTime()
        var total = 0L
        try {
            val request = Request.Builder().url(baseUrl + "speed/download?bytes=$DOWNLOAD_BYTES").build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("download answered ${response.code}")
                val input = response.body!!.byteStream()
                val buffer = ByteArray(64 * 1024)
                var sampleStart = start
                var sampleBytes = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    total += n
                    sampleBytes += n
                    if (sampleBytes >= SAMPLE_BYTES) {
                        val now = System.nanoTime()
                        emit(SpeedData(5, kbPerSecond(sampleBytes, now - sampleStart)))
                        sampleStart = now
                        sampleBytes = 0
                    }
                }
            }
        } catch (e: IOException) {
            Log.w("SpeedViewModel", "download failed after $total bytes", e)
        }
        emit(SpeedData(6, kbPerSecond(total, System.nanoTime() - start)))
    }

    private fun kbPerSecond(bytes: Long, nanos: Long) = bytes * 1_000_000_000L / 1024 / maxOf(nanos, 1)

    companion object {
        private const val DOWNLOAD_BYTES = 8L shl 20
        private const val SAMPLE_BYTES = 512L * 1024
    }
}
