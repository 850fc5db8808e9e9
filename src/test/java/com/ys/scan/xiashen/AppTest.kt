package com.ys.scan.xiashen

import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Base of the tests: the stand-in server on the port of the base_url setting, Koin stopped after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val PORT = 18765

        init {
            StubServer.start(PORT)
        }
    }

    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }
}
