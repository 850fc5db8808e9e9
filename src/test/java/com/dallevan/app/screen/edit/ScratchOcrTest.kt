package com.dallevan.app.screen.edit

import android.os.Looper
import com.ys.scan.xiashen.AppTest
import common.ocr.core.core.recognize.OcrClient
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScratchOcrTest : AppTest() {
    @Test
    fun scratch() {
        val a = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val got = ArrayList<String?>()
        for (f in listOf("/tmp/dbg-p1.png", "/tmp/dbg-blank.png", "/tmp/bad.png"))
            OcrClient.recognize(a, f, object : OcrClient.ResultCallback { override fun onResult(s: String?) { got.add("$f => $s") } })
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (got.size < 3) Thread.sleep(50) }
        println("SCRATCH $got")
    }
}
