/*
 * Hosts a pager of three ranking tabs (daily, weekly, monthly) for one country, each page being a
 * BaseRankFragment built with that country, the contribution flag and its period. newInstance
 * stores the country and flag as arguments, initData reads them back, initLazyView binds the pager
 * and tab strip, and loadLazyData builds the tabs. setupTabs needs both the bound views and the
 * read arguments, so it must come after initData and initLazyView. The contribution flag also
 * picks which of two layouts is inflated.
 */
package com.tt.tomato.ui.rank.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.data.model.RankCountryChangedEvent;
import com.tt.tomato.data.model.RankPeriod;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.viewpager.PageItemEntity;
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubRankFragment extends LazyFragment {
    
    /**
     * The keys "country" and "rank_contribution" must match the ones read in initData, or the
     * fragment falls back to a null country and a false flag.
     */
    public static SubRankFragment newInstance(String country, boolean rankContribution) {
        Bundle args = new Bundle();
        args.putString("country", country);
        args.putBoolean("rank_contribution", rankContribution);
        SubRankFragment fragment = new SubRankFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @BindView(R.id.sub_rank_vpr_pager)
    RtlViewPager mPagerVpr;
    @BindView(R.id.sub_rank_tab)
    SlidingTabLayout mTabSl;
    
    private Unbinder unbinder;
    private String country;
    private boolean rankContribution;
    
    /**
     * These factories read the country field when they are called rather than when the tab list is
     * built. A page made after onRankCountryChanged therefore uses the new country.
     */
    private Fragment createWeeklyFragment() {
        return BaseRankFragment.newInstance(country, rankContribution, RankPeriod.WEEKLY);
    }
    
    private Fragment createMonthlyFragment() {
        return BaseRankFragment.newInstance(country, rankContribution, RankPeriod.MONTHLY);
    }
    
    private Fragment createDailyFragment() {
        return BaseRankFragment.newInstance(country, rankContribution, RankPeriod.DAILY);
    }
    
    private void setupTabs() {
        // Insertion order sets tab order: index 0 is daily, 1 weekly and 2 monthly.
        // setCurrentTab(0) below depends on this order.
        List<PageItemEntity> pageItemEntities = new ArrayList<>();
        pageItemEntities.add(new PageItemEntity(getString(R.string.tab_rank_day), this::createDailyFragment));
        pageItemEntities.add(new PageItemEntity(getString(R.string.tab_rank_week), this::createWeeklyFragment));
        pageItemEntities.add(new PageItemEntity(getString(R.string.tab_rank_month), this::createMonthlyFragment));
        // The child fragment manager makes the pages children of this fragment, so they are
        // restored and destroyed with it.
        ViewPagerFragmentStateAdapter adapter = new ViewPagerFragmentStateAdapter(getChildFragmentManager(), pageItemEntities);
        mPagerVpr.setAdapter(adapter);
        // The limit equals the page count (3). Once created, all pages stay alive, and switching
        // tabs does not rebuild them.
        mPagerVpr.setOffscreenPageLimit(pageItemEntities.size());
        mTabSl.setViewPager(mPagerVpr);
        mTabSl.setCurrentTab(0);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in initLazyView, so the view can be torn down before any
        // binding happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    
    /**
     * MAIN_ORDERED queues delivery on the main thread, so this write never races the factory reads
     * made during tab setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        this.country = event.getCountry();
    }
    
    @Override
    protected int getContentLayoutId() {
        if (rankContribution) {
            return R.layout.fragment_sub_rank_gifter;
        } else {
            return R.layout.fragment_sub_rank_revenue;
        }
    }
    
    @Override
    protected void loadLazyData() {
        // Posting defers tab setup to a later main-thread message, after the pager's current work
        // has finished.
        mPagerVpr.post(() -> setupTabs());
    }
    
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // If no arguments were set, country stays null and rankContribution stays false, which
        // selects the revenue layout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.country = arguments.getString("country");
            this.rankContribution = arguments.getBoolean("rank_contribution");
        }
    }
    
    @Override
    protected void initLazyView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }
    
}
