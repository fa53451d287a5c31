/*
 * Routes taps on HourRankHelpDialog's back icon to onBackClick and removes that link again on
 * unbind.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class HourRankHelpDialog_ViewBinding implements Unbinder {
    private HourRankHelpDialog target;

    private View backView;

    @UiThread
    public HourRankHelpDialog_ViewBinding(final HourRankHelpDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rank_hour_help_iv_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    /**
     * Can be called only once. It clears the target first, then removes the listener so the view
     * no longer refers to the dialog.
     */
    @Override
    @CallSuper
    public void unbind() {
        HourRankHelpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
