/*
 * Connects MsgFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up six views by id and assigns them to the fragment. It then gives three views
 * debouncing click listeners that forward to MsgFragment.onClick. unbind reverses this by clearing
 * the fragment's fields and those listeners, and it may run only once per binding.
 */
package com.tt.tomato.ui.msg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MsgFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already cleared.
     */
    private MsgFragment target;

    /**
     * These three views are kept only so that unbind can detach their click listeners.
     */
    private View viewNotificationNotOpen;
    private View viewNotificationClose;
    private View viewClean;

    @UiThread
    public MsgFragment_ViewBinding(final MsgFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must contain every one of these views.
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBgIv'", AppCompatImageView.class);
        target.mTitleBarView = Utils.findRequiredView(source, R.id.view_title_bar, "field 'mTitleBarView'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_tv_title, "field 'mTitleTv'", AppCompatTextView.class);
        target.mMsgRv = Utils.findRequiredViewAsType(source, R.id.msg_rv_msg, "field 'mMsgRv'", RecyclerView.class);
        target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.msg_tv_reconnect, "field 'mReconnectTv'", AppCompatTextView.class);
        target.mNotificationLayout = Utils.findRequiredViewAsType(source, R.id.msg_notification_layout, "field 'mNotificationLayout'", LinearLayoutCompat.class);

        view = Utils.findRequiredView(source, R.id.msg_tv_notification_not_open, "method 'onClick'");
        viewNotificationNotOpen = view;
        // The debouncing listener ignores clicks that come in before the previous click's reset
        // has run, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_notification_close, "method 'onClick'");
        viewNotificationClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.msg_clean, "method 'onClick'");
        viewClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgFragment target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBgIv = null;
        target.mTitleBarView = null;
        target.mTitleTv = null;
        target.mMsgRv = null;
        target.mReconnectTv = null;
        target.mNotificationLayout = null;

        // Removing the listeners stops the views from holding a reference to the fragment through
        // the anonymous classes.
        viewNotificationNotOpen.setOnClickListener(null);
        viewNotificationNotOpen = null;
        viewNotificationClose.setOnClickListener(null);
        viewNotificationClose = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
    }
}
