/*
 * Shows a bottom sheet, 400 dp tall, listing rank entries for one team in a pull-to-refresh list
 * that loads more pages on scroll. The team id comes from the "tid" argument. refresh resets
 * paging and loadMore advances it, both going through loadRank to GiftViewModel with the current
 * offset and page size. handleRankResult then replaces or appends rows, or shows the empty view,
 * the network error view or a load-more state. Both placeholder views retry by calling refresh.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.MultiGuestLiveRankAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.GiftViewModel;

import java.util.List;

public class MultiGuestLiveRankDialog extends BaseDialog {

  @BindView(R.id.multi_guestlive_rank_rv_rank)
  RecyclerView  mRankRv;
  @BindView(R.id.multi_guestlive_rank_sl_refresh)
  SwipeRefreshLayout  mRefreshSl;

  private Unbinder unbinder;

  private MultiGuestLiveRankAdapter   rankAdapter;
  private GiftViewModel   giftViewModel;

  /**
   * Built once in initViews and swapped in as the adapter's empty view when a refresh fails.
   */
  private NetErrorView    netErrorView;
  private EmptyView   emptyView;

  /**
   * page counts the pages loaded after the first; offset is the row index the next request starts
   * from.
   */
  private int     page;
  private int     offset;
  private int     pageSize    = 30;
  private long    teamId;

  private void onEmptyRetry(View view) {
    refresh();
  }

  private void onNetRetry(View view) {
    refresh();
  }

  private void loadMore() {
    // Example with pageSize 30: after a refresh page and offset are 0; the first loadMore gives
    // page 1 and offset 30, and the next gives page 2 and offset 60.
    page   += 1;
    offset  = page * pageSize;

    loadRank(false);
  }

  private void loadRank(final boolean isRefresh) {
    // isRefresh is final so the callback can tell whether to replace the rows or append to them.
    giftViewModel.fetchMultiGuestLiveRanks(teamId, offset, pageSize)
        .observe(this, response -> handleRankResult(isRefresh, response));
  }

  private void handleRankResult(boolean isRefresh, BaseResponse response) {
    // The spinner runs only for refreshes, and the null check skips it when the bound view is no
    // longer set.
    if (isRefresh && mRefreshSl != null) {
      mRefreshSl.setRefreshing(false);
    }
    if (response.isOk()) {
      // The data is read as a raw List; the element type is left to the adapter.
      List rankList = (List) response.getData();
      if (isRefresh) {
        // An empty first page shows emptyView and clears the rows, and return skips the load-more
        // setup.
        if (rankList == null || rankList.isEmpty()) {
          rankAdapter.setEmptyView(emptyView);
          rankAdapter.setNewData(null);
          return;
        }

        rankAdapter.setNewData(rankList);

        // Turns load-more off when the first page does not fill the list, so a short list does not
        // ask for rows beyond its end.
        rankAdapter.disableLoadMoreIfNotFullPage();
      } else {
        if (rankList == null || rankList.isEmpty()) {
          // An empty extra page marks the end of the list, so the adapter stops asking for more.
          rankAdapter.loadMoreEnd();
          return;
        }

        rankAdapter.addData(rankList);
        rankAdapter.loadMoreComplete();
      }
    } else {
      if (isRefresh) {
        // A failed refresh shows netErrorView in place of the rows; its retry calls refresh.
        rankAdapter.setEmptyView(netErrorView);
        rankAdapter.setNewData(null);

        return;
      }

      // roll back the page so the failed page is requested again
      page -= 1;
      // Marks the load-more footer as failed.
      rankAdapter.loadMoreFail();
    }
  }

  private void refresh() {
    // Starts the spinner directly because refresh is also called from onCreateDialog and from the
    // retry views, not only from a swipe.
    mRefreshSl.setRefreshing(true);
    page        = 0;
    offset      = 0;
    // pageSize is reset with page and offset, so the offset arithmetic always restarts at 30.
    pageSize    = 30;

    loadRank(true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments must carry a long under "tid"; with no arguments bundle at all, this call
    // throws.
    teamId = getArguments().getLong("tid");

    giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);

    rankAdapter = new MultiGuestLiveRankAdapter();
    rankAdapter.setOnLoadMoreListener(() -> loadMore(), mRankRv);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Context context = getContext();

    View contentView = View.inflate(context, R.layout.dialog_multi_guestlive_rank, null);
    // Binding fills mRankRv and mRefreshSl, which initViews and refresh both need.
    unbinder    = ButterKnife.bind(this, contentView);

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(contentView);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(400));
    window.setGravity(Gravity.BOTTOM);

    initViews(context);
    // The first page is requested as soon as the views are set up, so the sheet opens with the
    // spinner showing.
    refresh();

    return dialog;
  }

  private void initViews(Context context) {
    netErrorView = new NetErrorView(context);
    // Both placeholder views are sized to fill the list and center their content before the
    // adapter ever shows them.
    setupEmptyLayout(netErrorView);
    netErrorView.setOnRefreshListener(view -> onNetRetry(view));

    emptyView = new EmptyView(context);
    setupEmptyLayout(emptyView);
    emptyView.setOnRefreshListener(view -> onEmptyRetry(view));

    // A swipe down restarts paging from the first page.
    mRefreshSl.setOnRefreshListener(() -> refresh());

    mRankRv.setLayoutManager(new LinearLayoutManager(context));
    // Attaching the adapter lets it place the empty view and the load-more footer in this list.
    rankAdapter.bindToRecyclerView(mRankRv);
  }

  /**
   * Takes LinearLayoutCompat, so both NetErrorView and EmptyView are passed in as that type here.
   */
  private void setupEmptyLayout(LinearLayoutCompat emptyLayout) {
    ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    emptyLayout.setLayoutParams(params);
    emptyLayout.setGravity(Gravity.CENTER);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check covers a view destroyed before onCreateDialog bound the layout.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
