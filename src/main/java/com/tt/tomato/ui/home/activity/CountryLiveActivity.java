/*
 * Shows one tab per live country passed in the launching intent, each tab holding a
 * CountryLiveFragment built from that country's code. initExtras reads the country list under
 * "live_country" and the starting tab under "position", then builds titles and fragments in the
 * same order and wraps them in a HomeTabAdapter. initViews binds the views, attaches that adapter
 * to the pager and links the tab strip to it. initViews reads the adapter, so initExtras has to
 * run before it.
 */
package com.tt.tomato.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveCountry;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.home.adapter.HomeTabAdapter;
import com.tt.tomato.ui.home.fragment.CountryLiveFragment;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Country live tabs activity.
 */
public class CountryLiveActivity extends BaseActivity {

    @BindView(R.id.country_live_sl_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.country_live_vpr_pager)
    RtlViewPager mPagerVpr;

    private HomeTabAdapter adapter;
    /**
     * Tab selected when the screen opens; 0 when the intent carries no "position" extra.
     */
    private int tabPosition;

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.country_live_iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mPagerVpr.setAdapter(adapter);
        // Keeps every country page alive off screen, so with 5 countries the pager holds all 5
        // fragments instead of recreating them on each swipe.
        mPagerVpr.setOffscreenPageLimit(adapter.getCount());
        mTabSl.setViewPager(mPagerVpr);
        // The second argument turns off smooth scrolling when jumping to the starting tab.
        mTabSl.setCurrentTab(tabPosition, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_live;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        List<LiveCountry> countries = intent.getParcelableArrayListExtra("live_country");
        tabPosition = intent.getIntExtra("position", 0);

        List<Fragment> liveFragments = new ArrayList<>();
        // titles and liveFragments are filled at the same index, so tab i's label always matches
        // fragment i; if the "live_country" extra is absent, countries is null and this line
        // throws NullPointerException.
        String[] titles = new String[countries.size()];

        for (int i = 0; i < countries.size(); i++) {
            LiveCountry country = countries.get(i);
            titles[i] = country.getName();
            liveFragments.add(CountryLiveFragment.newInstance(country.getCode()));
        }

        adapter = new HomeTabAdapter(getSupportFragmentManager(), titles, liveFragments);
    }
}
