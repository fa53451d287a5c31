/*
 * Links TicketRequireDialog to its inflated layout. The constructor assigns the four display views
 * to the fragment's fields. It then wires the report, ok and cancel views to onclick through
 * debouncing listeners, keeping each view for later cleanup. unbind nulls the target and fields,
 * detaches the three listeners, and throws if the bindings were already cleared.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class TicketRequireDialog_ViewBinding implements Unbinder {
    private TicketRequireDialog target;

    /**
     * Kept only so unbind can remove the click listeners installed in the constructor.
     */
    private View reportView;
    private View okView;
    private View cancelView;

    @UiThread
    public TicketRequireDialog_ViewBinding(final TicketRequireDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view is not the expected AppCompat type.
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.live_ticket_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.live_ticket_tv_name, "field 'mNameTv'", AppCompatTextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.live_ticket_tv_price, "field 'mPriceTv'", AppCompatTextView.class);
        target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.live_ticket_iv_gift, "field 'mGiftIv'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.live_ticket_tv_report, "method 'onclick'");
        reportView = view;
        // Every click goes to the single onclick method, which switches on the view id; the
        // debouncing base filters rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_ticket_tv_ok, "method 'onclick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_ticket_iv_cancel, "method 'onclick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketRequireDialog target = this.target;
        // The target is copied to a local first so its fields can still be cleared after
        // this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipsTv = null;
        target.mNameTv = null;
        target.mPriceTv = null;
        target.mGiftIv = null;

        // Detaching the listeners stops taps on the destroyed views from reaching the fragment.
        reportView.setOnClickListener(null);
        reportView = null;
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
