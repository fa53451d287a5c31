/*
 * Looks up the fragment's four bound views by id, failing if any is missing or of the wrong type,
 * and clears them again on unbind.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestLiveGuestFragment_ViewBinding implements Unbinder {
    private MultiGuestLiveGuestFragment target;

    @UiThread
    public MultiGuestLiveGuestFragment_ViewBinding(MultiGuestLiveGuestFragment target, View source) {
        this.target = target;

        // Each lookup names the field so a missing view reports which binding failed.
        target.mCbWaiting = Utils.findRequiredViewAsType(source, R.id.cb_waiting, "field 'mCbWaiting'", AppCompatCheckBox.class);
        target.mCbSeat = Utils.findRequiredViewAsType(source, R.id.cb_seat, "field 'mCbSeat'", AppCompatCheckBox.class);
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_guest_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mGuestRv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_guest_rv_guest, "field 'mGuestRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiGuestLiveGuestFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the fragment.
        this.target = null;

        target.mCbWaiting = null;
        target.mCbSeat = null;
        target.mRefreshSl = null;
        target.mGuestRv = null;
    }
}
