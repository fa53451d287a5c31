/*
 * Hosts two ranking tabs, received gifts and sent gifts, each a SubRankFragment for the first
 * entry of a fixed country list, in an RtlViewPager with a sliding tab strip. initData reads the
 * starting tab and registers for events, and the lazy load builds the pages, styles the tabs and
 * moves to the starting tab. While the pager scrolls, two background images cross-fade. The first
 * RANK_DATA_LOADED event makes both images visible, clears the main layout's background color and
 * unregisters. Two buttons close the activity or open a web page.
 */
package com.tt.tomato.ui.rank.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ktex.TabLayoutExtKt;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.rank.adapter.RankTabAdapter;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends LazyFragment {
    @BindView(R.id.rank_vpr_pager)
    RtlViewPager mPagerVpr;
    @BindView(R.id.rank_sl_tab)
    SlidingTabLayout mTabSl;
    @BindView(R.id.view_status_bar)
    View mStatusBarView;
    @BindView(R.id.rank_bg_gifter)
    AppCompatImageView mGifterBg;
    @BindView(R.id.rank_bg_super)
    AppCompatImageView mSuperBg;

    @BindView(R.id.cl_main)
    ConstraintLayout mClMain;

    private Unbinder unbinder;

    private int tabIndex;
    private String[] countries;

    private ArrayList<SubRankFragment> subFragments;

    public static RankFragment newInstance(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tabIndex);

        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupPageListener() {
        // The gifter image starts fully transparent, so page 0 shows only the super image.
        mGifterBg.setAlpha(0f);

        mPagerVpr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: halfway from page 0 to page 1 (offset 0.5) both images are at 0.5
                // alpha. Settled on page 1 (offset 0), the super image is at 0 and the gifter
                // image at 1.
                if (position == 0){
                    mSuperBg.setAlpha(1 - positionOffset);
                    mGifterBg.setAlpha(positionOffset);
                }
                if (position == 1){
                    mSuperBg.setAlpha(positionOffset);
                    mGifterBg.setAlpha(1 - positionOffset);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.rank_back, R.id.rank_active})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_back:
                getActivity().finish();
                break;
            case R.id.rank_active://活动页

                // Opens a full-screen web view route whose page URL is built on the H5 base URL.
                PageRouter.navigateFragmentDefault(this, "ttlive://fullwebview?url="+ BaseUrlManager.getH5BaseUrl() + "/views/rank_rewards/index.html&toolbar=false&darkbar=false");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventService.unregister(this);
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == EventType.RANK_DATA_LOADED) {
            // Unregisters after the first such event, so the background change happens once.
            EventService.unregister(this);
            mSuperBg.setVisibility(View.VISIBLE);
            mGifterBg.setVisibility(View.VISIBLE);
            mClMain.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void loadLazyData() {
        String[] tabTitles = {
                getString(R.string.tab_rank_received),
                getString(R.string.tab_rank_sent)
        };

        // Both tabs are built for the first and only entry.
        countries = new String[] { "Indonesia" };

        SubRankFragment receivedRankFragment = SubRankFragment.newInstance(countries[0], false);
        SubRankFragment sentRankFragment = SubRankFragment.newInstance(countries[0], true);

        subFragments = new ArrayList<>();
        subFragments.add(receivedRankFragment);
        subFragments.add(sentRankFragment);
        RankTabAdapter rankTabAdapter = new RankTabAdapter(getChildFragmentManager(), tabTitles, subFragments);
        mPagerVpr.setAdapter(rankTabAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed when the user switches
        // tabs.
        mPagerVpr.setOffscreenPageLimit(2);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/nsbi.ttf");
        TabLayoutExtKt.setTypeface(mTabSl, typeface);
        mTabSl.setViewPager(mPagerVpr);
        setupPageListener();
        mPagerVpr.setCurrentItem(tabIndex, false);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The matching unregister happens in onMessageEvent or in onDestroyView.
        EventService.register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Index of the tab shown first; it defaults to 0, the received tab, when absent.
            tabIndex = arguments.getInt("tab_index", 0);
        }
    }

    @Override
    protected void initLazyView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // 适配沉浸式状态栏
        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);
    }
}
