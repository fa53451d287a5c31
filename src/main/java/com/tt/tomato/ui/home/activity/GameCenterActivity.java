/*
 * Lists games in a pull-to-refresh RecyclerView and opens a game's deeplink when it is tapped.
 * initExtras creates the adapter and the view model, initViews binds the views and attaches the
 * adapter, and loadData starts the first refresh. Every fetch goes through requestGames, whether
 * it comes from a pull, a retry or a load-more. Its LiveData result reaches handleGames with a
 * flag that says whether to replace the list or append to it. Paging state lives in page and
 * pageOffset, which refresh resets to zero and loadMore advances.
 */
package com.tt.tomato.ui.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.live.adapter.GameCenterAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.BarUtils;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.MiscViewModel;

import java.util.List;

public class GameCenterActivity extends BaseActivity {

    @BindView(R.id.game_center_srl_refresh)
    SwipeRefreshLayout mRefreshSrl;
    @BindView(R.id.game_center_rv_game)
    RecyclerView mGameRv;

    private MiscViewModel viewModel;
    private GameCenterAdapter adapter;

    /**
     * page counts load-more steps, and pageOffset is the offset passed to fetchGames; with
     * pageSize at Integer.MAX_VALUE, the first request asks for everything from offset 0.
     */
    private int page;
    private int pageSize = Integer.MAX_VALUE;
    private int pageOffset;

    private EmptyView emptyView;
    private NetErrorView netErrorView;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the game from the activity's adapter field and opens its deeplink through
        // PageRouter.
        Game item = this.adapter.getItem(position);
        PageRouter.openUrlInActivity(this, item.getDeeplink());
    }

    /**
     * Each call registers a new observer, tied to this activity's lifecycle, on the LiveData that
     * fetchGames returns.
     */
    private void requestGames(boolean refresh) {
        viewModel.fetchGames(pageOffset, pageSize)
                .observe(this, response -> onResponse(refresh, response));
    }

    private void refreshData() {
        page = 0;
        pageOffset = 0;
        requestGames(true);
    }

    private void onNetErrorRetry(View view) {
        mRefreshSrl.setRefreshing(true);
        refreshData();
    }

    private void onResponse(boolean refresh, BaseResponse response) {
        handleGames(refresh, response);
    }

    /**
     * Makes a state view fill the list area and center its content before it serves as the
     * adapter's empty view.
     */
    private void setupStateView(LinearLayoutCompat stateView) {
        stateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView.setGravity(Gravity.CENTER);
    }

    private void handleGames(boolean refresh, BaseResponse<List<Game>> response) {
        // Stops the spinner first, whatever the outcome, because refreshes and both retry paths
        // turn it on.
        mRefreshSrl.setRefreshing(false);

        if (response.isOk()) {
            List<Game> data = response.getData();
            if (refresh) {
                // A null or empty first page shows emptyView, and setNewData(null) clears any rows
                // left from before.
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data);
                    // Every successful page ends loading right away; the true argument hides the
                    // end-of-list footer.
                    adapter.loadMoreEnd(true);
                }
        } else {
            if (data == null || data.isEmpty()) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.addData(data);
                adapter.loadMoreEnd(true);
            }
        }
    } else {
        // A failed refresh swaps in netErrorView, whose retry starts again from page 0. A failed
        // load-more moves page back by one, and the adapter shows its retry footer.
        if (refresh) {
            adapter.setEmptyView(netErrorView);
            adapter.setNewData(null);
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }
}

private void loadMore() {
        page++;
        // The offset comes from the incremented page, so page 1 asks for items starting at
        // pageSize.
        pageOffset = page * pageSize;
        requestGames(false);
    }

    private void onEmptyRetry(View view) {
        mRefreshSrl.setRefreshing(true);
        refreshData();
    }

    @Override
    protected void loadData() {
        mRefreshSrl.setRefreshing(true);
        refreshData();
    }

    @OnClick(R.id.game_center_iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mRefreshSrl.setColorSchemeResources(R.color.c_5E2EFF);
        mRefreshSrl.setOnRefreshListener(this::refreshData);

        emptyView = new EmptyView(this);
        setupStateView(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRetry);

        netErrorView = new NetErrorView(this);
        setupStateView(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);

        adapter.bindToRecyclerView(mGameRv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @Override
    protected void initTitleBar() {
        // On API 34 and above, the toolbar stops fitting system windows and is padded by the
        // status bar height instead, so its content sits below the transparent status bar.
        if (Build.VERSION.SDK_INT >= 34) {
            View toolbar = findViewById(R.id.fl_toolbar);
            if (toolbar != null) {
                toolbar.setFitsSystemWindows(false);
                int statusBarHeight = BarUtils.getStatusBarHeight();
                toolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        super.initTitleBar();
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        adapter = new GameCenterAdapter();
        // Registers loadMore and the item tap handler on the adapter before initViews attaches it
        // to the RecyclerView.
        adapter.setOnLoadMoreListener(this::loadMore, mGameRv);
        adapter.setOnItemClickListener(this::onItemClick);

        viewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }
}
