/*
 * Shows text with a coloured marker placed before or after it, and the marker defaults to an
 * asterisk. Layout attributes set the marker, its colour, its position and the initial text once,
 * during construction. Each later call to the String setText builds a new SpannableString and
 * colours only the marker's range, so markFirst and marker must already be set when text is
 * applied.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R

/**
 * 在文字前或后加上彩色标记，默认为红色*号
 */
class RequiredTextView : AppCompatTextView {

    private var markFirst = false
    private var markerColor = Color.RED
    private var marker = "*"

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.RequiredTextView)
            // A missing or empty marker attribute falls back to the asterisk a few lines below.
            marker = ta.getString(R.styleable.RequiredTextView_restv_marker) ?: ""
            markerColor =
                    ta.getInteger(R.styleable.RequiredTextView_restv_markerColor, Color.RED)
            markFirst = ta.getBoolean(R.styleable.RequiredTextView_restv_markFirst, false)
            var text = ta.getString(R.styleable.RequiredTextView_android_text)
            if (TextUtils.isEmpty(marker)) {
                marker = "*"
            }
            if (TextUtils.isEmpty(text)) {
                text = ""
            }
            ta.recycle()
            // This runs after the attributes are read, so the first text already uses the
            // configured marker and position; a view built without attrs gets no initial text from
            // here.
            setText(text)
        }
    }

    /**
     * With text Name and marker *, markFirst gives *Name with colour over 0..1; otherwise the
     * result is Name* with colour over 4..5.
     */
    fun setText(text: String?) {
        if (markFirst) {
            val result = SpannableString(marker + text)
            result.setSpan(
                    ForegroundColorSpan(markerColor),
                    0,
                    marker.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(result)
        } else {
            val content = "$text$marker"
            val result = SpannableString(content)
            result.setSpan(
                    ForegroundColorSpan(markerColor),
                    content.length - marker.length,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(result)
        }

    }
}
