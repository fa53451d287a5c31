/*
 * Connects FeedbackRecordActivity to its layout. The constructor looks up the refresh layout and
 * the list by id and stores them in the activity's fields, and it routes back-button taps to
 * onBackClick. unbind undoes both.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class FeedbackRecordActivity_ViewBinding implements Unbinder {
    private FeedbackRecordActivity target;

    private View backView;

    @UiThread
    public FeedbackRecordActivity_ViewBinding(final FeedbackRecordActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the id is missing or the view is of another
        // type.
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.feedback_record_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.feedback_record_rv_record, "field 'mRecordRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.feedback_record_iv_back, "method 'onBackClick'");
        backView = view;
        // The debouncing listener filters out rapid repeated taps before calling onBackClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackRecordActivity target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshSl = null;
        target.mRecordRv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
