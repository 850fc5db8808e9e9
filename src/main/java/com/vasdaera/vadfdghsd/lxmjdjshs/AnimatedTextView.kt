package com.vasdaera.vadfdghsd.lxmjdjshs

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * A TextView that counts from the first value of setRange to the second over [duration] ms, with
 * as many decimals as the second value has. Setting the text from outside stops the count.
 */
class AnimatedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var animator: ValueAnimator? = null
    private var counting = false

    var duration: Long = 1000
        set(value) {
            field = value
            animator?.duration = value
        }

    fun setRange(from: String, to: String) {
        animator?.cancel()
        val pattern = "%.${to.substringAfter('.', "").length}f"
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = this@AnimatedTextView.duration
            addUpdateListener {
                counting = true
                text = String.format(Locale.US, pattern, it.animatedValue as Float)
                counting = false
            }
            start()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!counting) animator?.cancel()
        super.setText(text, type)
    }
}
