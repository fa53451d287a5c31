/*
 * Shows a shop screen with three tabs (car, headwear, bubble), each a StoreItemFragment, either as
 * the shop or as the user's own items depending on the mine flag. initExtras reads the flag and
 * the starting tab from the launching intent and builds the tab adapter; initViews then binds the
 * views, sets the title and the my-items link from the flag, and hooks the adapter to the pager
 * and tab strip.
 */
package com.tt.tomato.ui.me.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity {

    //true：我的东西
    private boolean mine;
    /**
     * Tab selected at start, from the tab_index extra and 0 when absent; it is not updated when
     * the user switches tabs, so the my-items link opens the tab this screen was launched with.
     */
    private int tabIndex;
    private StoreTabAdapter tabAdapter;

    @BindView(R.id.store_tv_title) AppCompatTextView mTitleTv;
    @BindView(R.id.store_tv_my_items) AppCompatTextView mMyItemsTv;
    @BindView(R.id.store_sl_tab) SlidingTabLayout mTabSl;
    @BindView(R.id.store_vpr_pager) RtlViewPager mPagerVpr;

    public static Intent createIntent(Context context, boolean mine) {
        return createIntentForTab(context, mine, 0);
    }

    public static Intent createIntentForTab(Context context, boolean mine, int tabIndex) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("mine", mine);
        intent.putExtra("tab_index", tabIndex);
        return intent;
    }

    /**
     * Carries no extras, so initExtras falls back to shop mode on the first tab.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, StoreActivity.class);
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.store_iv_back, R.id.store_tv_my_items})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_iv_back:
                finish();
                break;

            case R.id.store_tv_my_items:
                startActivity(createIntentForTab(this, true, tabIndex));
                break;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mTitleTv.setText(mine ? R.string.my_items : R.string.store);
        // INVISIBLE rather than GONE keeps the link's space in the layout in mine mode.
        mMyItemsTv.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);

        //View Pager
        mPagerVpr.setAdapter(tabAdapter);
        // A limit equal to the page count keeps every tab's page alive after it scrolls off
        // screen.
        mPagerVpr.setOffscreenPageLimit(tabAdapter.getCount());
        //Tab
        mTabSl.setViewPager(mPagerVpr);
        mTabSl.setCurrentTab(tabIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstance) {
        Intent intent = getIntent();
        mine = intent.getBooleanExtra("mine", false);
        tabIndex = intent.getIntExtra("tab_index", 0);

        String[] titles = new String[] {
                getString(R.string.tab_store_car),
                getString(R.string.tab_store_headwear),
                getString(R.string.tab_store_bubble)
        };
        List<Fragment> fragments = new ArrayList<>();
        // The second argument selects the tab's category by position, in the same order as titles.
        fragments.add(StoreItemFragment.newInstance(mine, 0));
        fragments.add(StoreItemFragment.newInstance(mine, 1));
        fragments.add(StoreItemFragment.newInstance(mine, 2));
        tabAdapter = new StoreTabAdapter(getSupportFragmentManager(), titles, fragments);
    }
}
