/*
 * Lists blocked users page by page and lets the user unblock one or open that user's profile.
 * refreshData resets paging and loadMore advances it. Both go through loadPage, which observes
 * RelationViewModel.fetchBlacklist and hands each result to handleListResponse. That method
 * replaces or extends the adapter's rows, or switches it to an empty or network-error placeholder.
 * Swipe-to-refresh and the refresh actions of both placeholders all restart from the first page.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveUser;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.setting.adapter.BlackListAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

/**
 * @Description: 黑名单
 */

public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.blacklist_rv)
    RecyclerView blacklistRv;
    @BindView(R.id.blacklist_refresh)
    SwipeRefreshLayout blacklistRefresh;

    private BlackListAdapter adapter;
    private RelationViewModel viewModel;

    /**
     * page counts the pages already requested, starting at 0; offset is the index of the first row
     * to request, equal to page * pageSize at request time.
     */
    private int page, pageSize = 30;
    private int offset;

    /**
     * Both placeholders are built once in initViews. handleListResponse swaps one in as the
     * adapter's empty view, depending on whether a refresh came back empty or failed.
     */
    private EmptyView emptyView;
    private NetErrorView netErrorView;

    @Override
    protected void loadData() {
        // Shows the spinner for the first load, because refreshData does not start it itself.
        blacklistRefresh.setRefreshing(true);
        refreshData();
    }

    @OnClick(R.id.back_img)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        blacklistRv.setLayoutManager(new LinearLayoutManager(this));
        // Needs the adapter created in initExtras, so initExtras must run before initViews.
        adapter.bindToRecyclerView(blacklistRv);

        blacklistRefresh.setOnRefreshListener(this::refreshData);

        emptyView = new EmptyView(this);
        setupEmptyLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRefresh);

        netErrorView = new NetErrorView(this);
        setupEmptyLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(RelationViewModel.class);

        adapter = new BlackListAdapter();
        adapter.setOnLoadMoreListener(this::loadMore, blacklistRv);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The callback's adapter parameter is shadowed, so the row is read through the field. uid
        // is read before the switch, so both actions use the same user.
        LiveUser liveUser = this.adapter.getItem(position);
        long uid = liveUser.getUser().getUid();

        switch (view.getId()) {
            case R.id.item_blacklist_cancel_tv:
                cancelBlacklist(position, uid);
                break;
            case R.id.item_blacklist_av_avatar:
                startActivity(PersonalInfoActivity.createIntent(this, uid));
                break;
        }
    }

    private void cancelBlacklist(int position, long uid) {
        LiveUser item = adapter.getItem(position);
        // The item is captured instead of the position because the list can change while the
        // request runs. Its index is looked up again when the response arrives, and indexOf
        // returns -1 if the row is gone.
        viewModel.blockUser(false, uid).observe(this, baseResponse -> handleCancelResult(adapter.getData().indexOf(item), baseResponse));
    }

    private void handleCancelResult(int position, BaseResponse baseResponse) {
        if (baseResponse.isOk()) {
            // The row is removed locally only after the server confirms. position is the row's
            // current index, looked up when the response arrives.
            if (position >= 0) {
                adapter.remove(position);
            }
        } else {
            ToastUtil.showShortToast(this, baseResponse.getCode());
        }
    }

    private void setupEmptyLayout(LinearLayoutCompat ll) {
        // Both placeholders fill the list area and center their content.
        ll.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setGravity(Gravity.CENTER);
    }

    private void loadPage(boolean isRefresh) {
        viewModel.fetchBlacklist(offset, pageSize).observe(this, r -> handleBlacklistPage(isRefresh, r));
    }

    private void loadMore() {
        // Pre-increment: from page 0 the first load more requests page 1 at offset 30, and the
        // next requests page 2 at offset 60.
        offset = ++page * pageSize;
        loadPage(false);
    }

    private void refreshData() {
        page = 0;
        offset = 0;
        loadPage(true);
    }

    private void handleBlacklistPage(boolean isRefresh, BaseResponse<List<LiveUser>> r) {
        handleListResponse(isRefresh, r);
    }

    private void handleListResponse(boolean isRefresh, BaseResponse<List<LiveUser>> r) {
        // The refresh spinner is stopped on every outcome, load-more responses included.
        blacklistRefresh.setRefreshing(false);
        if (r.isOk()) {
            List<LiveUser> data = r.getData();

            if (isRefresh) {
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                    // Passing null clears the rows so the empty view set just before is what
                    // shows.
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data);
                    // When the first page holds fewer rows than fill the screen, load more is
                    // turned off so it does not fire at once.
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (data == null || data.isEmpty()) {
                    // An empty later page is taken as the end of the list.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(data);
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (isRefresh) {
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            } else {
                // Undoes loadMore's increment so that a retry requests the same offset. For
                // example, a failed page 1 puts page back to 0, and the retry again asks for
                // offset 30.
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    private void onNetErrorRefresh(View view) {
        blacklistRefresh.setRefreshing(true);
        refreshData();
    }

    private void onEmptyRefresh(View view) {
        blacklistRefresh.setRefreshing(true);
        refreshData();
    }
}
