/*
 * Wraps a string in a SpannableStringBuilder and colors the first occurrence of a target
 * substring, leaving the text uncolored when the target is absent.
 */
package com.tt.tomato.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringBuilderUtil {
    /**
     * 高亮显示
     */
    public static SpannableStringBuilder highlightText(String source, String target, int color) {
        // With inclusive-inclusive flags, text later inserted at either end of the colored range
        // takes the color too.
        return highlightTextWithFlags(source, target, color, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * 高亮显示，可自定义flags
     */
    public static SpannableStringBuilder highlightTextWithFlags(String source, String target, int color, int flags) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        // Only the first match is colored: in "world world" with target "world" the span covers
        // 0..5. An empty target matches at 0 and gives a zero-length span.
        int index = source.indexOf(target);
        if (index != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableStringBuilder.setSpan(span, index, index +
                    target.length(), flags);
        }
        return spannableStringBuilder;
    }
}
