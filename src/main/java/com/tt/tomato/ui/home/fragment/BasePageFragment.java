/*
 * Hosts a sliding tab strip over a non-scrolling view pager whose pages are child fragments from a
 * subclass, with one title per page. initLazyView binds the views, checks that titles and
 * fragments match in count, builds the pager adapter on the child fragment manager and selects the
 * first tab. Visibility hints that reach this fragment are passed on to the page that is current.
 */
package com.tt.tomato.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ktex.TabLayoutExtKt;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.home.adapter.HomeTabAdapter;
import com.tt.tomato.ui.home.widget.NoScrollViewPager;

import java.util.List;

public abstract class BasePageFragment extends LazyFragment {

    @BindView(R.id.live_page_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.live_page_pager)
    NoScrollViewPager mPagerVpr;

    private Unbinder unbinder;
    private String[] titles;
    private List<Fragment> fragments;
    private HomeTabAdapter tabAdapter;

    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_live_page;
    }

    @Override
    protected boolean shouldReload() {
        return true;
    }

    @Override
    protected void loadLazyData() {

    }

    protected abstract String[] getTitles();

    protected abstract List<Fragment> getFragments();

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        context = getContext();
    }

    @Override
    protected void initLazyView(View view) {
        unbinder = ButterKnife.bind(this, view);
        titles = getTitles();
        fragments = getFragments();
        // Fails fast unless there is at least one title and exactly one fragment per title; for
        // example, 3 titles with 2 fragments throws.
        if (titles == null || titles.length == 0 || fragments == null || fragments.size() == 0 || titles.length != fragments.size()) {
            throw new IllegalArgumentException("Tab title size and viewPage count are not same~~");
        }
        tabAdapter = new HomeTabAdapter(getChildFragmentManager(), titles, fragments);
        mPagerVpr.setAdapter(tabAdapter);
        // The limit equals the page count, so no page is dropped from memory while the user moves
        // between tabs.
        mPagerVpr.setOffscreenPageLimit(titles.length);
        TabLayoutExtKt.setDefaultTab(mTabSl, 0);
        mTabSl.setViewPager(mPagerVpr);
        mTabSl.setCurrentTab(0, false);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragments == null || fragments.isEmpty() || mPagerVpr == null) {
            return;
        }

        // Every page must be a LazyFragment or this cast throws; only the current page is told,
        // and the check above skips this step before initLazyView has set fragments.
        LazyFragment lazyFragment = (LazyFragment) fragments.get(mPagerVpr.getCurrentItem());
        if (lazyFragment != null) {
            lazyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
