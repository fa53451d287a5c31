/*
 * Shows a host's live broadcast time as a refreshable list grouped by day or month, in the same
 * way as the revenue page but fed by fetchLiveTimeRecord and rendered by LiveTimeAdapter. The
 * chosen grouping lives in dateType. Each response is applied only if it still matches that
 * grouping, passed to an optional listener, then shown as rows, an empty view or a network-error
 * view. Tapping a row toggles its time breakdown.
 */
package com.tt.tomato.ui.me.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveTime;
import com.tt.tomato.data.model.LiveTimeRecord;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.me.account.adapter.LiveTimeAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.vm.UserViewModel;

import java.util.List;

public class LiveTimeFragment extends LazyFragment {
    @BindView(R.id.by_day_tv)
    AppCompatTextView byDayTv;
    @BindView(R.id.by_month_tv)
    AppCompatTextView byMonthTv;
    @BindView(R.id.record_rv)
    RecyclerView recordRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    private LiveTimeAdapter adapter;
    private Context context;
    private Unbinder unbinder;

    private UserViewModel userViewModel;

    private EmptyView emptyView;
    private NetErrorView netErrorView;

    // 0 = by day, 1 = by month
    private int dateType;

    /**
     * Receives each successful LiveTime payload before the list updates; it is null unless
     * assigned.
     */
    private OnLiveTimeDataListener dataListener;

    public interface OnLiveTimeDataListener{
        void onDataLoaded(LiveTime liveTime);
    }

    /**
     * Reuses the revenue page layout, but unlike the revenue page this one leaves the column
     * headings as the layout defines them.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_live_revenue;
    }

    @Override
    protected void loadLazyData() {
        refreshData();
    }

    /**
     * Creates the adapter and the view model ahead of the view, so initLazyView and later requests
     * can use them.
     */
    @Override
    protected void initData(@Nullable Bundle bundle) {
        context = getContext();
        adapter = new LiveTimeAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void initLazyView(View root) {
        unbinder = ButterKnife.bind(this, root);
        // The default selection mirrors dateType 0.
        byDayTv.setSelected(true);
        recordRv.setLayoutManager(new LinearLayoutManager(context));
        // Binding the adapter to recordRv lets the empty and error placeholders render inside the
        // list.
        adapter.bindToRecyclerView(recordRv);
        refreshView.setOnRefreshListener(this::refreshData);

        // Placeholders are created once per view and reused as the adapter's empty view.
        netErrorView = new NetErrorView(context);
        centerLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);

        emptyView = new EmptyView(context);
        centerLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRetry);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when initLazyView never ran and unbinder is still null.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Stretches a placeholder over the list area and centres its content.
     */
    private void centerLayout(LinearLayoutCompat layout) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
    }

    /**
     * Switching the grouping updates both toggles and dateType before the request, so the response
     * check in requestData sees the new value; tapping the selected toggle again still reloads.
     */
    @OnClick({R.id.by_day_tv, R.id.by_month_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.by_day_tv:
                byDayTv.setSelected(true);
                byMonthTv.setSelected(false);
                dateType = 0;
                requestData(false);
                break;

            case R.id.by_month_tv:
                byDayTv.setSelected(false);
                byMonthTv.setSelected(true);
                dateType = 1;
                requestData(true);
                break;
        }
    }

    private void refreshData() {
        // dateType 1 requests monthly data and 0 requests daily data.
        requestData(dateType != 0);
    }

    /**
     * Each call observes a fresh result. A response whose month flag no longer matches dateType is
     * ignored, e.g. a monthly answer that arrives after switching back to by day, and the spinner
     * then waits for the newer request.
     */
    private void requestData(boolean isMonth) {
        refreshView.setRefreshing(true);
        userViewModel.fetchLiveTimeRecord(isMonth).observe(this, response -> {
            if ((dateType != 0) == isMonth) {
                handleResponse(response);
            }
        });
    }

    /**
     * Flips the record's expanded state and refreshes just that row.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveTimeRecord item = this.adapter.getItem(position);
        item.setSelected(!item.selected());
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Any matching response stops the spinner; a failed one swaps in the network-error view.
     */
    private void handleResponse(BaseResponse<LiveTime> response) {
        refreshView.setRefreshing(false);
        if (response.isOk()) {
            LiveTime liveTime = response.getData();
            handleTime(liveTime);
        } else {
            showNetError();
        }
    }

    private void showNetError() {
        // Setting the empty view first means the emptied list displays the error placeholder.
        adapter.setEmptyView(netErrorView);
        adapter.setNewData(null);
    }

    /**
     * The listener runs before the record check, so it is called even for a payload without
     * records.
     */
    private void handleTime(LiveTime liveTime) {
        if (dataListener != null) {
            dataListener.onDataLoaded(liveTime);
        }
        List<LiveTimeRecord> records = liveTime.getLiveTimeRecordList();
        // A null list and an empty list both end with emptyView shown.
        if (records != null && !records.isEmpty()) {
            adapter.setNewData(records);
        } else {
            adapter.setEmptyView(emptyView);
            adapter.setNewData(null);
        }
    }

    /**
     * Retry from either placeholder reloads with the grouping in effect.
     */
    private void onEmptyRetry(View view) {
        refreshData();
    }

    private void onNetErrorRetry(View view) {
        refreshData();
    }
}
