/*
 * Assigns the loading dialog's animation view, two icon views and tip text view from the inflated
 * layout by id. unbind nulls them, which is why the dialog's own methods check each field for
 * null. Each lookup is required and typed, so a missing or mismatched view fails at bind time.
 */
package com.tt.tomato.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class LoadingDialog_ViewBinding implements Unbinder {
    private LoadingDialog target;

    @UiThread
    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;

        // The animation view is looked up as the player class, so the layout entry must be that
        // view type.
        target.mLoadingSVG = Utils.findRequiredViewAsType(source, R.id.loading_pbr_loading, "field 'mLoadingSVG'", SVGAImageView.class);
        target.mSucceedIv = Utils.findRequiredViewAsType(source, R.id.loading_iv_load_succeed, "field 'mSucceedIv'", ImageView.class);
        target.mFailedIv = Utils.findRequiredViewAsType(source, R.id.loading_iv_load_failed, "field 'mFailedIv'", ImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.loading_tv_tips, "field 'mTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingDialog target = this.target;
        // Clearing target first makes a repeated unbind throw instead of silently nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingSVG = null;
        target.mSucceedIv = null;
        target.mFailedIv = null;
        target.mTipsTv = null;
    }
}
