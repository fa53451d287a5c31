/*
 * Shows the user's feedback records in a paged list with pull-to-refresh and load-more. A refresh
 * resets page and offset to zero and replaces the list. A load-more advances the page, sets offset
 * to page times pageSize, and appends the results. Both go through requestData, which observes the
 * ViewModel result and hands it to handleResponse along with the isRefresh flag. Empty or failed
 * refreshes swap in an empty or network-error view, and tapping either view restarts from the
 * first page.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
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
import com.tt.tomato.data.model.FeedbackRecord;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.setting.adapter.FeedbackRecordAdapter;
import com.tt.tomato.ui.msg.activity.PhotoPreviewActivity;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.MiscViewModel;

import java.util.List;

public class FeedbackRecordActivity extends BaseActivity {

    @BindView(R.id.feedback_record_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.feedback_record_rv_record)
    RecyclerView mRecordRv;

    private EmptyView emptyView;
    private NetErrorView netErrorView;
    private FeedbackRecordAdapter adapter;

    private MiscViewModel miscViewModel;

    /**
     * Zero-based page index from which offset is derived. With pageSize 30, page 2 gives offset
     * 60. Both start at 0, so the first load asks for records 0 to 29.
     */
    private int page;
    private int offset;
    private int pageSize = 30;

    @OnClick(R.id.feedback_record_iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // Rows are separated by a 15dp transparent gap that the item decoration draws.
        int spaceSize = DensityUtil.dpToPx(15);
        int spaceColor = getResources().getColor(R.color.transparent);
        mRecordRv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL, spaceSize, spaceColor));
        mRecordRv.setLayoutManager(new LinearLayoutManager(this));
        // Relies on the adapter built in initExtras, so that method must run before this one or
        // this line throws.
        adapter.bindToRecyclerView(mRecordRv);

        mRefreshSl.setOnRefreshListener(this::refreshData);

        netErrorView = new NetErrorView(this);
        // Both state views fill the list area with centered content. They appear only once they
        // are handed to adapter.setEmptyView.
        setupStateLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRefresh);

        emptyView = new EmptyView(this);
        setupStateLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRefresh);
    }

    private void setupStateLayout(LinearLayoutCompat stateLayout) {
        stateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stateLayout.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        adapter = new FeedbackRecordAdapter();
        adapter.setOnLoadMoreListener(this::loadNextPage, mRecordRv);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }

    @Override
    protected void loadData() {
        // The spinner is switched on by hand here because the first load is not started by a pull.
        // handleResponse switches it off.
        mRefreshSl.setRefreshing(true);
        requestData(true);
    }

    private void refreshData() {
        page = 0;
        offset = 0;
        requestData(true);
    }

    private void loadNextPage() {
        page++;
        offset = page * pageSize;
        requestData(false);
    }

    private void requestData(boolean isRefresh) {
        // isRefresh is carried into the observer lambda so the eventual response is applied as a
        // replace or as an append.
        miscViewModel.fetchFeedbackRecords(offset, pageSize)
                .observe(this, response -> onResponse(isRefresh, response));
    }

    private void onResponse(boolean isRefresh, BaseResponse<List<FeedbackRecord>> response) {
        handleResponse(isRefresh, response);
    }

    private void handleResponse(boolean isRefresh, BaseResponse<List<FeedbackRecord>> response) {
        // The spinner is stopped on both success and failure.
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<FeedbackRecord> records = response.getData();
            setPageData(isRefresh, records);
        } else {
            onLoadError(isRefresh);
        }
    }

    private void setPageData(boolean isRefresh, List<FeedbackRecord> records) {
        if (isRefresh) {
            if (records == null || records.isEmpty()) {
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            } else {
                adapter.setNewData(records);
                // Turns load-more off when the first page does not fill the screen, so a short
                // list fires no next-page request.
                adapter.disableLoadMoreIfNotFullPage();
            }
        } else {
            if (records != null && !records.isEmpty()) {
                adapter.addData(records);
                // A non-empty but short page still counts as complete, so paging stops only when a
                // later request returns an empty list.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void onLoadError(boolean isRefresh) {
        if (isRefresh) {
            // A failed refresh clears the list and shows the network-error view in its place.
            adapter.setEmptyView(netErrorView);
            adapter.setNewData(null);
        } else {
            // Step back so a retry requests the same page again
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Both state views retry the same way: they show the spinner and restart from page 0.
     */
    private void onNetErrorRefresh(View view) {
        mRefreshSl.setRefreshing(true);
        refreshData();
    }

    private void onEmptyRefresh(View view) {
        mRefreshSl.setRefreshing(true);
        refreshData();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field, not the adapter parameter that shadows it. A null record means
        // there is no item at that position, and the click is ignored.
        FeedbackRecord record = this.adapter.getItem(position);
        if (record == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_feedback_record_iv_feedback_img:
                startActivity(PhotoPreviewActivity.createIntent(this, record.getFeedbackImg()));
                break;
            case R.id.item_feedback_record_iv_reply_img:
                startActivity(PhotoPreviewActivity.createIntent(this, record.getReplyImg()));
                break;
        }
    }

    /**
     * Builds an intent with no extras for opening this screen.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackRecordActivity.class);
    }
}
