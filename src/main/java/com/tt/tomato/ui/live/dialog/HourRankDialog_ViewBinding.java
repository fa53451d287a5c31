/*
 * Connects HourRankDialog's annotated view fields to the views in its inflated layout and sends
 * taps on the help icon to onHelpClick. The dialog keeps the returned Unbinder, and unbind undoes
 * both links when the dialog's view is destroyed.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class HourRankDialog_ViewBinding implements Unbinder {
    private HourRankDialog target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View helpView;

    @UiThread
    public HourRankDialog_ViewBinding(final HourRankDialog target, View source) {
        this.target = target;

        target.mSelfRl = Utils.findRequiredViewAsType(source, R.id.rank_hour_rl_self, "field 'mSelfRl'", RelativeLayout.class);
        target.mRankTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_rank, "field 'mRankTv'", AppCompatTextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.rank_hour_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
        target.mBeanTv = Utils.findRequiredViewAsType(source, R.id.rank_hour_tv_beans, "field 'mBeanTv'", AppCompatTextView.class);
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.rank_hour_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rank_hour_rv_rank, "field 'mRankRv'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rank_hour_iv_help, "method 'onHelpClick'");
        helpView = view;
        // The debouncing listener ignores taps that come in too quickly after one it has already
        // handled, so a double tap does not stack two help dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
    }

    /**
     * Can be called only once: a second call throws because target has already been cleared. It
     * nulls every view field so the dialog holds no views after its view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        HourRankDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelfRl = null;
        target.mRankTv = null;
        target.mAvatarIv = null;
        target.mUsernameTv = null;
        target.mTipsTv = null;
        target.mBeanTv = null;
        target.mRefreshSl = null;
        target.mRankRv = null;

        helpView.setOnClickListener(null);
        helpView = null;
    }
}
