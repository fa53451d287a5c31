/*
 * Connects a LiveRemindDialog to its inflated layout. The constructor assigns the avatar and tips
 * views to the dialog's fields and sends debounced taps on the root layout to onGoLive, keeping
 * that root view. unbind may run once, and a second call throws.
 */
package com.tt.tomato.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LiveRemindDialog_ViewBinding implements Unbinder {
    private LiveRemindDialog target;

    /**
     * Held so unbind can remove the click listener set on it.
     */
    private View rootView;

    @UiThread
    public LiveRemindDialog_ViewBinding(final LiveRemindDialog target, View source) {
        this.target = target;

        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_remind_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.live_remind_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.live_remind_ll_root, "method 'onGoLive'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoLive(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRemindDialog target = this.target;
        // target is cleared before anything else, so a repeated unbind fails at once instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mTipsTv = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
