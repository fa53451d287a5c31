/*
 * Text view for a user's line of HTML text: setUserText stores the user id and renders the text. A
 * click anywhere on the view reports that id to the OnUsernameClickListener. The click handler is
 * installed both in the constructor and whenever a listener is set.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.HtmlImageGetter;

public class PubTextView extends AppCompatTextView {
    /**
     * The id reported on click: whatever the latest setUserText call supplied, or 0 before any
     * call.
     */
    private long userId;
    private OnUsernameClickListener usernameClickListener;

    public PubTextView(Context context) {
        this(context, null);
    }

    public PubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is harmless with no listener, since handleClick checks for null first.
        setOnClickListener(this::handleClick);
    }

    private void handleClick(View v) {
        if (usernameClickListener != null) {
            usernameClickListener.onUsernameClick(userId);
        }
    }

    public void setOnUsernameClickListener(OnUsernameClickListener listener) {
        usernameClickListener = listener;
        // A recycled row may still hold another click listener, such as a red packet's.
        setOnClickListener(this::handleClick);
    }

    public void setUserText(long userId, String text) {
        this.userId = userId;
        // Null becomes empty text so the HTML parse always receives a string.
        if (text == null) {
            text = "";
        }

        // Images in the HTML are resolved through this getter, which is given this view and a 14
        // dp size.
        Html.ImageGetter iconGetter = new HtmlImageGetter(getContext(), this, DensityUtil.dpToPx(14));
        Spanned payload = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, iconGetter, null);
        setText(payload);
    }

    public interface OnUsernameClickListener {
        void onUsernameClick(long userId);
    }
}
