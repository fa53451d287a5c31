/*
 * Hosts a single RankFragment that opens on the tab index passed through newIntent. initViews
 * reads "tab_index", which defaults to 0, and adds the fragment under the tag "rankFragment" only
 * when no fragment with that tag exists yet. A recreated activity therefore keeps the fragment the
 * manager restored instead of stacking a second one.
 */
package com.tt.tomato.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.rank.fragment.RankFragment;
import com.tt.tomato.util.XStatusBarHelper;

public class RankActivity extends BaseActivity {

    public static Intent newIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("tab_index", tabIndex);
        return intent;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setStatusBarTransparent() {
        // Keeps the base class behavior, then makes the status bar transparent and turns off its
        // light mode.
        super.setStatusBarTransparent();
        XStatusBarHelper.setStatusBarTransparent(this);
        XStatusBarHelper.setActivityStatusBarLightMode(this, false);
    }

    @Override
    protected void initViews() {
        int tabIndex = getIntent().getIntExtra("tab_index", 0);
        if (getSupportFragmentManager().findFragmentByTag("rankFragment") == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of the transaction being lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rank_fl_container, RankFragment.newInstance(tabIndex), "rankFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
    }
}
