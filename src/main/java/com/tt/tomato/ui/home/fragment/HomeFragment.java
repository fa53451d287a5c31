/*
 * Hosts the home screen: a sliding tab strip over a pager with three pages (follow, hot and
 * nearby), plus search and rank buttons. initArguments builds the titles, page fragments and tab
 * adapter. initViews then binds the views with ButterKnife and attaches that adapter, so
 * initArguments must run first. The Unbinder kept from binding is released in onDestroyView.
 */
package com.tt.tomato.ui.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ktex.TabLayoutExtKt;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.home.activity.RankActivity;
import com.tt.tomato.ui.home.activity.SearchActivity;
import com.tt.tomato.ui.home.adapter.HomeTabAdapter;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.XStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_sl_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.home_vpr_pager)
    RtlViewPager mPagerVpr;
    @BindView(R.id.view_status_bar)
    View mStatusBarView;

    private Unbinder unbinder;
    private HomeTabAdapter tabAdapter;
    private String[] tabTitles;
    private Context context;

    @OnClick({R.id.home_iv_search, R.id.home_iv_rank})
    void onClick(View view) {
        if (AntiShakeUtil.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.home_iv_search:
                startActivity(SearchActivity.newIntent(getActivity(), "live"));
                break;
            case R.id.home_iv_rank:
                startActivity(RankActivity.newIntent(getActivity(), 0));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder is null when the view is destroyed before initViews bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);
        mPagerVpr.setAdapter(tabAdapter);
        // The limit equals the tab count, 3, so every page stays alive while the user swipes
        // between tabs.
        mPagerVpr.setOffscreenPageLimit(tabTitles.length);
        // Uses the context captured in initArguments to load the asset font applied to the tab
        // strip.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/nsbi.ttf");
        TabLayoutExtKt.setTypeface(mTabSl, tf);
        TabLayoutExtKt.setDefaultTab(mTabSl, 1);
        // The pager is attached after the font and default tab are set. Index 1 is the hot tab,
        // matching the fragment order built in initArguments.
        mTabSl.setViewPager(mPagerVpr);
        //设置选中居Tab中的位置
        mTabSl.setCurrentTab(1, false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        context = getContext();
        tabTitles = new String[]{getString(R.string.tab_home_follow), getString(R.string.tab_home_hot),
                getString(R.string.tab_home_nearby)};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FollowPageFragment.newInstance());
        fragments.add(HotLiveFragment.newInstance());
        fragments.add(NearbyPageFragment.newInstance());
        tabAdapter = new HomeTabAdapter(getChildFragmentManager(), tabTitles, fragments);
    }


}
