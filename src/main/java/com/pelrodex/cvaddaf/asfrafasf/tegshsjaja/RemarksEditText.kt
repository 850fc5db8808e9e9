package com.pelrodex.cvaddaf.asfrafasf.tegshsjaja

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The remarks field of the bill editor.
 */
class RemarksEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
