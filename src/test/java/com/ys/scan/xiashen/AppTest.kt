package com.ys.scan.xiashen

import androidx.core.content.FileProvider
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Base of the tests: the stand-in server on the port of the base_url setting, preferences cleared before and Koin stopped after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val PORT = 18765

        init {
            StubServer.start(PORT)
        }
    }

    /** utilcode keeps one preferences object and FileProvider its roots for the whole run: each test starts anew. */
    @Before
    fun clearPreferences() {
        SPUtils.getInstance().clear()
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }

    /** Runs the main looper in 20 ms steps (delayed posts included) until [done] holds, for at most about a minute. */
    protected fun waitFor(what: String = "the main thread", done: () -> Boolean) {
        repeat(4000) { ShadowLooper.idleMainLooper(20, MILLISECONDS); if (done()) return; Thread.sleep(15) }
        fail("timed out waiting for $what")
    }
}
