/*
 * Shows a paged, pull-to-refresh list of guests waiting in a live room, and lets each row be
 * accepted or cancelled. A swipe refresh, or a tap on the empty or error view, resets paging and
 * replaces the adapter data. The adapter's load-more callback instead advances pageIndex,
 * recomputes offset and appends. Both paths go through loadWaitList and end in onLoadResult, which
 * stops the spinner and picks the empty view or the network-error view. Accept and cancel requests
 * go to the view model and remove the clicked row only on success. initLazyView binds the adapter
 * that initData creates, so initData has to run first.
 */
package com.tt.tomato.ui.live.fragment;

import android.content.Context;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.live.adapter.MultiGuestLiveWaitAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RoomViewModel;

import java.util.List;

public class MultiGuestLiveWaitFragment extends LazyFragment {

    @BindView(R.id.multi_guestlive_wait_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.multi_guestlive_wait_rv_guest)
    RecyclerView mGuestRv;

    private RoomViewModel viewModel;
    private Context context;
    private Unbinder unbinder;
    private NetErrorView netErrorView;
    private EmptyView emptyView;
    private MultiGuestLiveWaitAdapter adapter;

    /**
     * Row index sent to the server, always derived as pageIndex * pageSize; for example, page 2
     * with 30 rows gives offset 60.
     */
    private int offset;
    private int pageIndex;
    /**
     * Number of rows per request; refreshList sets it back to 30.
     */
    private int pageSize = 30;
    private long liveId;
    private boolean isAnchor;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in initLazyView, so it is null if the view was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_multi_guestlive_wait;
    }

    @Override
    protected void loadLazyData() {
        // Shows the spinner before the first request; onLoadResult hides it on success and on
        // failure.
        mRefreshSl.setRefreshing(true);
        loadWaitList(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        context = getContext();
        adapter = new MultiGuestLiveWaitAdapter(isAnchor);
        // The adapter calls onLoadMore when the list reaches its end.
        adapter.setOnLoadMoreListener(this::onLoadMore, mGuestRv);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        viewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
    }

    @Override
    protected void initLazyView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        netErrorView = new NetErrorView(context);
        // Both status views fill the parent and centre their content, so either can stand in for
        // the whole list as the adapter's empty view.
        initStatusLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRefresh);

        emptyView = new EmptyView(context);
        initStatusLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRefresh);

        mRefreshSl.setOnRefreshListener(this::refreshList);
        mGuestRv.setLayoutManager(new LinearLayoutManager(context));
        adapter.bindToRecyclerView(mGuestRv);
    }

    private void acceptGuest(long uid, int position) {
        // The position is captured at click time and used to remove that row once the server
        // reports success.
        viewModel.acceptApplication(liveId, uid).observe(this, response -> onAcceptResult(position, response));
    }

    private void onLoadResult(boolean refresh, BaseResponse response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List data = (List) response.getData();
            if (refresh) {
                // An empty or null first page shows the empty view and clears any old rows.
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data);
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // list does not start paging at once.
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (data == null || data.isEmpty()) {
                    // An empty later page marks the end of the list, so no further load-more is
                    // triggered.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(data);
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (refresh) {
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            } else {
                // Undoes the increment made in onLoadMore, so a retry asks for the same page; for
                // example, a failed page 2 drops pageIndex back to 1, and the retry moves it to 2
                // again with offset 60.
                pageIndex--;
                adapter.loadMoreFail();
            }
        }
    }

    private void onAcceptResult(int position, BaseResponse response) {
        // The toast text is chosen from the response code and is shown for both success and
        // failure.
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            adapter.remove(position);
        }
    }

    private void onLoadMore() {
        // Advances the page, then derives the offset from it; starting at pageIndex 0, the first
        // load-more gives pageIndex 1 and offset 30.
        pageIndex++;
        offset = pageIndex * pageSize;
        loadWaitList(false);
    }

    private void cancelGuest(int position) {
        viewModel.cancelApplication(liveId).observe(this, response -> onCancelResult(position, response));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.item_multi_guestlive_wait_tv_accept) {
            // Sends the uid of the clicked row's user and keeps the position so the row can be
            // removed afterwards.
            acceptGuest(this.adapter.getItem(position).getUser().getUid(), position);
        } else if (id == R.id.item_multi_guestlive_wait_tv_cancel) {
            cancelGuest(position);
        }
    }

    private void onNetErrorRefresh(View v) {
        refreshList();
    }

    private void loadWaitList(boolean refresh) {
        // Each call starts a new observation, and the refresh flag is captured so the result goes
        // to the right branch of onLoadResult.
        viewModel.fetchWaitingGuests(liveId, offset, pageSize).observe(this, response -> onLoadResult(refresh, response));
    }

    private void onCancelResult(int position, BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            adapter.remove(position);
        }
    }

    private void initStatusLayout(LinearLayoutCompat statusLayout) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusLayout.setLayoutParams(layoutParams);
        statusLayout.setGravity(Gravity.CENTER);
    }

    private void onEmptyRefresh(View view) {
        refreshList();
    }

    /**
     * Returns to the first page before loading, so the result replaces the list instead of
     * appending to it.
     */
    protected void refreshList() {
        mRefreshSl.setRefreshing(true);
        pageIndex = 0;
        offset = 0;
        pageSize = 30;
        loadWaitList(true);
    }
}
