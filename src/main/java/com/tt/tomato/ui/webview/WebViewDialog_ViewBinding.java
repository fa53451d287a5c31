/*
 * Connects WebViewDialog's two @BindView fields to views in the inflated dialog layout when
 * ButterKnife.bind is called. The constructor looks up each id in the source view and casts it,
 * failing if the view is missing or of the wrong type. unbind nulls both fields and throws if
 * called a second time.
 */
package com.tt.tomato.ui.webview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.H5NetErrorView;

public class WebViewDialog_ViewBinding implements Unbinder {
    private WebViewDialog target;

    @UiThread
    public WebViewDialog_ViewBinding(WebViewDialog target, View source) {
        this.target = target;

        target.mRootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'mRootFl'", FrameLayout.class);
        target.mNetErrorView = Utils.findRequiredViewAsType(source, R.id.error_v, "field 'mNetErrorView'", H5NetErrorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootFl = null;
        target.mNetErrorView = null;
    }
}
