/*
 * Shows a host's live income as a refreshable list grouped by day or by month. Tapping a toggle
 * stores the grouping in dateType and requests data from UserViewModel. Each response is applied
 * only if it still matches the current grouping, then handed to an optional listener and shown as
 * rows, an empty view or a network-error view. Tapping a row expands or collapses its income
 * breakdown, and views are bound lazily by initLazyView and released in onDestroyView.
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
import com.tt.tomato.data.model.LiveIncome;
import com.tt.tomato.data.model.LiveIncomeRecord;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.me.account.adapter.LiveRevenueAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.vm.UserViewModel;

import java.util.List;

public class LiveRevenueFragment extends LazyFragment {

    @BindView(R.id.by_day_tv)
    AppCompatTextView byDayTv;
    @BindView(R.id.by_month_tv)
    AppCompatTextView byMonthTv;
    @BindView(R.id.duration_coin_tv)
    AppCompatTextView durationCoinTv;
    @BindView(R.id.valid_remark_tv)
    AppCompatTextView validRemarkTv;
    @BindView(R.id.record_rv)
    RecyclerView recordRv;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    private Context context;
    // 0 = by day, 1 = by month
    private int dateType;
    private LiveRevenueAdapter adapter;
    private EmptyView emptyView;
    private NetErrorView netErrorView;
    private Unbinder unbinder;

    private UserViewModel userViewModel;

    /**
     * Notified with every successful response before the list updates; it is null unless assigned,
     * and then nothing is notified.
     */
    private OnLiveRevenueDataListener dataListener;

    public interface OnLiveRevenueDataListener {
        void onDataLoaded(LiveIncome liveIncome);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_live_revenue;
    }

    @Override
    protected void loadLazyData() {
        // The first lazy load uses the current grouping, which is by day unless a toggle was
        // tapped.
        refreshData();
    }

    /**
     * Builds the adapter and the view model before any view exists, so initLazyView can attach the
     * adapter and later requests can query UserViewModel.
     */
    @Override
    protected void initData(@Nullable Bundle bundle) {
        context = getContext();
        adapter = new LiveRevenueAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void initLazyView(View root) {
        unbinder = ButterKnife.bind(this, root);
        durationCoinTv.setText(getString(R.string.coins));
        validRemarkTv.setText(getString(R.string.remarks));
        // The by-day toggle starts selected to match dateType's default of 0.
        byDayTv.setSelected(true);
        recordRv.setLayoutManager(new LinearLayoutManager(context));
        // Attaching the adapter to recordRv lets the empty and error views set later appear inside
        // the list.
        adapter.bindToRecyclerView(recordRv);
        refreshView.setOnRefreshListener(this::refreshData);

        // Both placeholders are built once per view and swapped in as the adapter's empty view,
        // depending on whether the last response failed or had no records.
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
        // unbinder stays null until initLazyView has run, so the check skips unbinding a view that
        // was never bound.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Makes a placeholder fill the list area with its content centred.
     */
    private void centerLayout(LinearLayoutCompat layout) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
    }

    /**
     * Each toggle selects itself, clears the other, stores the grouping and requests fresh data;
     * tapping the toggle that is already selected still reloads.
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
        // Maps dateType back to the month flag: 0 gives false (by day) and 1 gives true.
        requestData(dateType != 0);
    }

    /**
     * Starts the spinner and observes a new result from UserViewModel. The check drops stale
     * answers: if a by-day request is still pending when the user switches to month, dateType is 1
     * and isMonth is false, so that response is ignored and the spinner is left for the month
     * request to stop.
     */
    private void requestData(boolean isMonth) {
        refreshView.setRefreshing(true);
        userViewModel.fetchLiveIncome(isMonth).observe(this, response -> {
            if ((dateType != 0) == isMonth) {
                handleResponse(response);
            }
        });
    }

    /**
     * Toggles the tapped record's expanded state and redraws only that row, so its arrow and
     * detail panel are rendered again.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveIncomeRecord item = this.adapter.getItem(position);
        item.setSelected(!item.selected());
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Stops the spinner for any matching response; a response that is not ok replaces the list
     * with the network-error view.
     */
    private void handleResponse(BaseResponse<LiveIncome> response) {
        refreshView.setRefreshing(false);
        if (response.isOk()) {
            LiveIncome liveIncome = response.getData();
            handleIncome(liveIncome);
        } else {
            showNetError();
        }
    }

    private void showNetError() {
        // The empty view is set before the data is cleared, so the cleared list shows the error
        // view rather than the previous placeholder.
        adapter.setEmptyView(netErrorView);
        adapter.setNewData(null);
    }

    /**
     * The listener receives the full payload even when it holds no records.
     */
    private void handleIncome(LiveIncome income) {
        if (dataListener != null) {
            dataListener.onDataLoaded(income);
        }
        List<LiveIncomeRecord> records = income.getLiveIncomeRecordList();
        // A null record list and an empty one are treated alike: both clear the list and show
        // emptyView.
        if (records != null && !records.isEmpty()) {
            adapter.setNewData(records);
        } else {
            adapter.setEmptyView(emptyView);
            adapter.setNewData(null);
        }
    }

    /**
     * Both retry views reload with the current grouping.
     */
    private void onEmptyRetry(View view) {
        refreshData();
    }

    private void onNetErrorRetry(View view) {
        refreshData();
    }
}
