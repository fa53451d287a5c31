/*
 * Connects the location tip dialog's close icon and action button to its onViewClicked handler
 * through debouncing click listeners. It keeps both views so that unbind can detach them. No
 * dialog fields are assigned, since the dialog binds only a click method.
 */
package com.tt.tomato.ui.home.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LocationTipDialog_ViewBinding implements Unbinder {
    private LocationTipDialog target;
    private View closeView;
    private View actionView;

    @UiThread
    public LocationTipDialog_ViewBinding(LocationTipDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "method 'onViewClicked'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners lets both views stop holding the dialog through the anonymous
        // classes that capture it.
        closeView.setOnClickListener(null);
        closeView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
