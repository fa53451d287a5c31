/*
 * Binds HomeFragment's annotated fields and click handlers to views in its layout, and later
 * undoes that binding. The constructor looks up each required view and keeps the two clickable
 * ones. It routes their clicks through debouncing listeners to the fragment's onClick. unbind
 * clears the fields and listeners and may run only once.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View rankView;
    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        target.mTabSl = Utils.findRequiredViewAsType(source, R.id.home_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
        target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.home_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
        target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
        View home_iv_search = Utils.findRequiredView(source, R.id.home_iv_search, "method 'onClick'");
        searchView = home_iv_search;
        home_iv_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View home_iv_rank = Utils.findRequiredView(source, R.id.home_iv_rank, "method 'onClick'");
        rankView = home_iv_rank;
        home_iv_rank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already cleared.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabSl = null;
        target.mPagerVpr = null;
        target.mStatusBarView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        rankView.setOnClickListener(null);
        rankView = null;
    }
}
