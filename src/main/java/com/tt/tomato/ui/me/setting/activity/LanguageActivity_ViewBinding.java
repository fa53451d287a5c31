/*
 * Connects LanguageActivity to its layout. The constructor fills mDoneTv and mLanguageRv from
 * views found by id. It sends taps on the done text and the back icon to the single onClick
 * handler, which tells them apart by view id. unbind clears the fields and both listeners.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    private View doneView;
    private View backView;

    @UiThread
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        // The done view is both a field and a click target, so it is found once and then cast. The
        // cast fails with an error naming the field if the type does not match.
        view = Utils.findRequiredView(source, R.id.language_tv_done, "field 'mDoneTv' and method 'onClick'");
        target.mDoneTv = Utils.castView(view, R.id.language_tv_done, "field 'mDoneTv'", AppCompatTextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Throws if the list id is missing from the layout or the view is not a RecyclerView.
        target.mLanguageRv = Utils.findRequiredViewAsType(source, R.id.language_rv_language, "field 'mLanguageRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.language_iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageActivity target = this.target;
        // Guards against a second unbind. target is cleared before the fields so that this check
        // holds on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDoneTv = null;
        target.mLanguageRv = null;

        doneView.setOnClickListener(null);
        doneView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
