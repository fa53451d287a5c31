/*
 * Shows the user's charge records as a paged list with pull-to-refresh and load-more. Every fetch
 * goes through initData, which asks WalletViewModel for one page at the current offset and hands
 * the result to setData. offset and page are shared state: the refresh handlers reset them to zero
 * and the load-more handler advances them. initExtras must run before initViews, because initViews
 * binds the adapter that initExtras creates.
 */
package com.tt.tomato.ui.me.wallet.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.model.ChargeRecord;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.me.wallet.adapter.ChargeRecordAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.vm.WalletViewModel;

import java.util.List;

public class ChargeRecordActivity extends BaseActivity {

    @BindView(R.id.charge_record_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.charge_record_rv_record)
    RecyclerView chargeRecordRv;

    private WalletViewModel viewModel;
    private ChargeRecordAdapter adapter;
    /**
     * offset is the index of the first record requested, and after a load-more it equals page *
     * pageSize; both drop back to 0 on any refresh.
     */
    private int offset;
    private int page;
    private int pageSize = 30;

    /**
     * These are swapped in as the adapter's empty view: emptyView when a refresh returns no
     * records, netErrorView when a refresh fails. Both views retry a first-page load.
     */
    private EmptyView emptyView;
    private NetErrorView netErrorView;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        chargeRecordRv.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(chargeRecordRv);

        // Pull-to-refresh restarts from the first page. The layout shows its own spinner on a
        // pull, so unlike the retry views this handler does not call setRefreshing(true).
        mRefreshSl.setOnRefreshListener(()-> {
            offset = 0;
            page = 0;
            initData(true);
        });

        netErrorView = new NetErrorView(this);
        netErrorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        netErrorView.setGravity(Gravity.CENTER);
        netErrorView.setOnRefreshListener(v->{
            mRefreshSl.setRefreshing(true);
            offset = 0;
            page = 0;
            initData(true);
        });

        emptyView = new EmptyView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setOnRefreshListener(v-> {
            mRefreshSl.setRefreshing(true);
            offset = 0;
            page = 0;
            initData(true);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void initExtras(@Nullable Bundle args) {
        adapter = new ChargeRecordAdapter();
        adapter.setOnLoadMoreListener(() -> {
            // Advances one page. For example, page 2 asks for 30 records starting at offset 60,
            // which are records 60 to 89.
            page++;
            offset = page * pageSize;
            initData(false);
        }, chargeRecordRv);
        viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
    }

    @Override
    protected void loadData() {
        mRefreshSl.setRefreshing(true);
        initData(true);
    }

    /**
     * refresh chooses whether the page replaces the list or is appended to it. Each call observes
     * the LiveData returned for this one request.
     */
    private void initData(boolean refresh) {
        viewModel.listChargeRecords(offset, pageSize)
                .observe(this, resp -> {
                    // The spinner is cleared on every outcome, success or failure.
                    mRefreshSl.setRefreshing(false);
                    if (resp.isOk()) {
                        List<ChargeRecord> data = resp.getData();
                        setData(refresh, data);
                    }else if (refresh) {
                        // A failed first page clears the list so that the network-error view and
                        // its retry action show.
                        adapter.setEmptyView(netErrorView);
                        adapter.setNewData(null);
                    } else {
                        // Rolls the page back, so the next load-more asks for the same offset
                        // again.
                        page--;
                        adapter.loadMoreFail();
                    }
                });
    }

    private void setData(boolean isRefresh, List<ChargeRecord> data) {
        if (isRefresh) {
            if (data == null || data.isEmpty()) {
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            } else {
                adapter.setNewData(data);
                // Turns load-more off when the first page does not fill the list.
                adapter.disableLoadMoreIfNotFullPage();
            }
        } else {
            if (data == null || data.isEmpty()) {
                // An empty later page marks the end of the records, so the adapter stops offering
                // load-more.
                adapter.loadMoreEnd();
            } else {
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        }
    }

    @OnClick(R.id.back_img)
    public void onBackClick(View view) {
        finish();
    }
}
