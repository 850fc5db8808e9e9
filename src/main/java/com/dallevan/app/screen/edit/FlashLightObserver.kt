package com.dallevan.app.screen.edit

import android.widget.ImageView
import androidx.camera.core.ImageCapture
import com.ys.scan.xiashen.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FlashLightObserver(val initialValue: Any?, value: Int, private val host: ContentActivity) : ObservableProperty<Int>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Only FLASH_MODE_ON picks the first image; every other mode, auto (0) included, picks the
        // second. Runs on every assignment, even unchanged ones.
        if (newValue == ImageCapture.FLASH_MODE_ON) {
            host.findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(R.mipmap.ic_flash_on)
        } else {
            host.findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(R.mipmap.ic_flash_off)
        }
    }
}
