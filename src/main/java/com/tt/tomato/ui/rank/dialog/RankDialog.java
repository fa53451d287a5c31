/*
 * Bottom dialog showing daily, weekly and monthly rank tabs for one target id. Each tab is a
 * LiveRankFragment built with the same target and contribution flag. newInstance stores both in
 * the arguments. onCreate reads them and builds the titles and pager adapter. onCreateView binds
 * the views and attaches the adapter to the pager and tab strip. onActivityCreated then sizes the
 * window to full width, 520dp tall, anchored at the bottom.
 */
package com.tt.tomato.ui.rank.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.data.model.RankPeriod;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.rank.adapter.RankTabAdapter;
import com.tt.tomato.ui.rank.fragment.LiveRankFragment;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RankDialog extends BaseDialog {

    @BindView(R.id.rank_vpr_pager)
    RtlViewPager mPagerVpr;
    @BindView(R.id.rank_sl_tab)
    SlidingTabLayout mTabSl;

    private Unbinder unbinder;

    private String[] tabTitles;
    private RankTabAdapter tabAdapter;

    private long targetId;
    private boolean isContribution;

    /**
     * List order must match the title order in initTabs: index 0 is daily, 1 weekly, 2 monthly.
     */
    private List<Fragment> createFragments() {
        LiveRankFragment rankDay = LiveRankFragment.newInstance(targetId, isContribution, RankPeriod.DAILY);
        LiveRankFragment rankWeek = LiveRankFragment.newInstance(targetId, isContribution, RankPeriod.WEEKLY);
        LiveRankFragment rankMonth = LiveRankFragment.newInstance(targetId, isContribution, RankPeriod.MONTHLY);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(rankDay);
        fragments.add(rankWeek);
        fragments.add(rankMonth);
        return fragments;
    }

    private void initTabs() {
        tabTitles = new String[] {
                getString(R.string.tab_rank_day),
                getString(R.string.tab_rank_week),
                getString(R.string.tab_rank_month)
        };
        List<Fragment> fragments = createFragments();
        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment.
        tabAdapter = new RankTabAdapter(getChildFragmentManager(), tabTitles, fragments);
    }

    private void setupPager() {
        mPagerVpr.setAdapter(tabAdapter);
        // With the limit set to the tab count (3), every page stays alive once created, so
        // switching tabs doesn't rebuild them.
        mPagerVpr.setOffscreenPageLimit(tabTitles.length);
        mTabSl.setViewPager(mPagerVpr);
    }

    /**
     * The keys "tid" and "rank_contribution" must match the ones readArguments reads back.
     */
    public static RankDialog newInstance(long targetId, boolean isContribution) {
        Bundle args = new Bundle();
        args.putLong("tid", targetId);
        args.putBoolean("rank_contribution",isContribution);
        RankDialog rankDialog = new RankDialog();
        rankDialog.setArguments(args);
        return rankDialog;
    }

    private void readArguments() {
        // Expects arguments set through newInstance. A dialog created without them has no Bundle,
        // and this read fails.
        Bundle args = getArguments();
        targetId = args.getLong("tid");
        isContribution = args.getBoolean("rank_contribution");
        // Runs from onCreate, before onCreateView calls setupPager, which needs tabAdapter and
        // tabTitles to exist.
        initTabs();
    }

    @OnClick(R.id.rank_close)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_close:
                // The state-loss variant avoids an exception if the dialog is closed after the
                // host has saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here, once the dialog exists. DensityUtil turns 520dp into pixels
        // for the current screen.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(520));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The binding and pager setup must follow, since
        // setupPager uses the bound views.
        View view = View.inflate(getActivity(), R.layout.dialog_rank, null);
        unbinder = ButterKnife.bind(this, view);
        setupPager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view references when the view is destroyed. The null check covers a
            // view that was never created.
            unbinder.unbind();
        }
    }

}
