package com.tt.tomato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network error placeholder of the web pages: NetErrorView under the name their layouts use.
 */
public class H5NetErrorView extends NetErrorView {

    public H5NetErrorView(Context context) {
        super(context);
    }

    public H5NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
