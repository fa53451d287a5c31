package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestLiveRankDialog_ViewBinding implements Unbinder {
    private MultiGuestLiveRankDialog target;

    @UiThread
    public MultiGuestLiveRankDialog_ViewBinding(MultiGuestLiveRankDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_rank_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mRankRv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_rank_rv_rank, "field 'mRankRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiGuestLiveRankDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshSl = null;
        target.mRankRv = null;
    }
}
