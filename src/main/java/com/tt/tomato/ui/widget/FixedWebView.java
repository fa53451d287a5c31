/*
 * A WebView whose constructors all pass the superclass a context made by wrapContext instead of
 * the caller's context.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        super(wrapContext(context));
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
    }

    /**
     * createConfigurationContext with an empty Configuration returns a new context derived from
     * ctx, with its own Resources, instead of ctx itself.
     */
    public static Context wrapContext(final Context ctx) {
        return ctx.createConfigurationContext(new Configuration());
    }

}
