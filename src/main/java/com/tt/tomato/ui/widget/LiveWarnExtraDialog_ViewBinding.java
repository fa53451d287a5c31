/*
 * Assigns the dialog's three text view fields from the inflated layout by id. unbind nulls them
 * again. Each lookup is required and typed, so a missing or differently typed view fails at bind
 * time instead of leaving a null field.
 */
package com.tt.tomato.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LiveWarnExtraDialog_ViewBinding implements Unbinder {
    private LiveWarnExtraDialog target;

    @UiThread
    public LiveWarnExtraDialog_ViewBinding(LiveWarnExtraDialog target, View source) {
        this.target = target;

        target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.live_warn_extra_tv_message, "field 'mMsgTv'", AppCompatTextView.class);
        target.mOKTv = Utils.findRequiredViewAsType(source, R.id.live_warn_extra_tv_ok, "field 'mOKTv'", AppCompatTextView.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.live_warn_extra_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // passing silently.
        LiveWarnExtraDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgTv = null;
        target.mOKTv = null;
        target.mCancelTv = null;
    }
}
