/*
 * Sets the three view fields of BaseRankFragment by looking up their ids in the inflated view, and
 * clears them on unbind. ButterKnife.bind in initLazyView builds it and returns it as the
 * fragment's Unbinder.
 */
package com.tt.tomato.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.rank.widget.RankPodiumView;

public class BaseRankFragment_ViewBinding implements Unbinder {
    private BaseRankFragment target;

    @UiThread
    public BaseRankFragment_ViewBinding(BaseRankFragment target, View source) {
        this.target = target;

        // Each lookup fails, naming the field in the message, when the id is missing or the view
        // has another type.
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.rank_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rank_rv_rank, "field 'mRankRv'", RecyclerView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.rank_podium, "field 'mHeaderView'", RankPodiumView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRankFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshSl = null;
        target.mRankRv = null;
        target.mHeaderView = null;
    }
}
