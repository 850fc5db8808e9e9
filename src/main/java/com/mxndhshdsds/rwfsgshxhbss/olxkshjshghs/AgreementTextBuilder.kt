/*
 * Builds the spanned text for one TextView. append records where the newest segment starts, and
 * setColor and setClickable span from there to the current end. build then hands the text to the
 * view.
 */
package com.mxndhshdsds.rwfsgshxhbss.olxkshjshghs

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds one TextView's text from segments: setColor and setClickable apply to the segment
 * appended last; build shows the text with its links clickable.
 */
class AgreementTextBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()
    /**
     * Offset where the last appended segment begins, so a style set now misses earlier segments.
     * For example, after append("我已阅读") and append("《隐私政策》"), start is 4 and the end is 10, so
     * only the second part is styled.
     */
    private var start = 0

    fun append(segment: String): AgreementTextBuilder {
        start = text.length
        text.append(segment)
        return this
    }

    fun setColor(color: Int): AgreementTextBuilder {
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickable(span: ClickableSpan): AgreementTextBuilder {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build() {
        textView.text = text
        // LinkMovementMethod is what makes the ClickableSpans react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored box a tapped link would otherwise show.
        textView.highlightColor = Color.TRANSPARENT
    }

    companion object {
        @JvmStatic
        fun of(textView: TextView): AgreementTextBuilder = AgreementTextBuilder(textView)
    }
}
