/*
 * Binds the log screen's list view and back button for ButterKnife. The constructor looks up
 * required views in the source hierarchy and installs a debounced click listener that forwards to
 * onBackClick. unbind reverses this exactly once, clearing the target's field and the listener.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ViewLogActivity_ViewBinding implements Unbinder {
    private ViewLogActivity target;

    private View backImgView;

    @UiThread
    public ViewLogActivity_ViewBinding(final ViewLogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.lv_list is missing or is not a ListView; the
        // quoted text names the field in that error.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field \'listView\'", ListView.class);

        backImgView = Utils.findRequiredView(source, R.id.back_img, "method \'onBackClick\'");
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewLogActivity target = this.target;
        // A second unbind call throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
