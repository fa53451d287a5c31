/*
 * Turns message text into TextView content in which each run starting with the share-room page
 * path, up to the next whitespace, becomes a blue underlined clickable span. A click prefixes that
 * run with the H5 base URL and passes it through PageRouter.buildUserUrl. The result opens in a
 * WebViewActivity started from the current top activity.
 */
package com.tt.tomato.ui.msg.util

import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.webview.WebViewActivity

object LinkTextHelper {
    fun makeTextViewSupportLink(textView: TextView, str: String?) {
        // The view is reset before any early return, so a reused TextView showing plain text never
        // keeps earlier spans or link handling.
        textView.text = ""
        textView.movementMethod = null
        textView.highlightColor = 0
        textView.setLinkTextColor(Color.BLUE)
        if (str.isNullOrEmpty()) {
            return
        }
        if (!str.contains("/views/share_room/index.html")) {
            textView.text = str
            return
        }
        // \S* stretches each match to the next whitespace, e.g. "see
        // /views/share_room/index.html?id=5 now" links "/views/share_room/index.html?id=5".
        val matchResults = Regex("/views/share_room/index.html\\S*").findAll(str).toList()
        if (matchResults.isEmpty()) {
            textView.text = str
            return
        }
        val spannableString = SpannableString(str)
        for (matchResult in matchResults) {
            val first = matchResult.range.first
            // IntRange.last is inclusive while the span end is exclusive, hence the +1.
            val last = matchResult.range.last + 1
            val value = matchResult.value
            spannableString.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    // With no top activity the click does nothing.
                    ActivityManager.getInstance().top?.let { activity ->
                        activity.startActivity(
                            WebViewActivity.createIntent(
                                activity,
                                PageRouter.buildUserUrl(BaseUrlManager.getH5BaseUrl() + value)
                            )
                        )
                    }
                }
            }, first, last, 33)
        }
        textView.text = spannableString
        // Spans only receive clicks with a LinkMovementMethod; highlight color 0 suppresses the
        // press highlight.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
    }
}
