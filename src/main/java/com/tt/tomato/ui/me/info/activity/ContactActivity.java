/*
 * Shows one user's following and fans lists as two swipeable pages, with a sliding tab strip above
 * them. initExtras reads the starting tab and the user id from the launching intent and builds the
 * page adapter. initViews then attaches that adapter to the pager, links the strip and selects the
 * requested tab, so it needs initExtras to have run first.
 */
package com.tt.tomato.ui.me.info.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.info.adapter.ContactTabAdapter;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.toolbar.ActivityExtKt;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

/**
 * 联系人 - 关注列表 & 粉丝列表
 */
public class ContactActivity extends BaseActivity {
    @BindView(R.id.toolBarView)
    CommonToolBarView toolBarView;
    @BindView(R.id.contact_sl_tab)
    SlidingTabLayout contactSlTab;
    @BindView(R.id.view_pager)
    RtlViewPager viewPager;
    private String[] tabTitles;
    private ContactTabAdapter tabAdapter;
    private int position;
    private long uid;

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        // Defaults to 0, the following tab; index 1 is fans, matching the title order below.
        position = getIntent().getIntExtra("position", 0);
        // Falls back to 0 when the extra is missing; the value is handed to the adapter as is.
        uid = getIntent().getLongExtra("uid", 0);
        tabTitles = new String[]{getString(R.string.following), getString(R.string.fans)};
        tabAdapter = new ContactTabAdapter(getSupportFragmentManager(), tabTitles, uid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActivityExtKt.setupToolBar(this, getString(R.string.contact), toolBarView);

        viewPager.setAdapter(tabAdapter);
        // The limit equals the page count (2), so both pages stay alive once created and are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // The strip reads page count and titles from the pager's adapter, so the adapter must be
        // set before this call.
        contactSlTab.setViewPager(viewPager);
        // The requested tab is selected last, after the strip is linked, so the strip follows the
        // change.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void loadData() {

    }
}
