/*
 * Bottom-sheet dialog, 400dp tall, that lists the PK records of one live room page by page.
 * Records come from the view model's fetchPkRecords with an offset and a page size. A refresh
 * starts again at offset 0 and replaces the adapter's data, while load-more moves one page forward
 * and appends. A failed refresh shows a NetErrorView as the empty view, whose retry refreshes
 * again. A failed load-more steps the page back so the next attempt asks for the same offset.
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.PkRecord;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.PkRecordAdapter;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.PkViewModel;

import java.util.List;

public class PkRecordDialog extends BaseDialog {
  @BindView(R.id.pk_record_sl_refresh)
  SwipeRefreshLayout mRefreshSl;
  @BindView(R.id.pk_record_rv_record)
  RecyclerView mRecordRv;

  private Unbinder unbinder;

  private Context context;

  /**
   * Zero-based page index. On each load-more, offset is recomputed as page * pageSize.
   */
  private int page;
  private int pageSize = 30;
  private int offset;

  private long liveId;

  private PkViewModel viewModel;

  private PkRecordAdapter adapter;
  private NetErrorView errorView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View root = View.inflate(context, R.layout.dialog_pk_record, null);
    unbinder = ButterKnife.bind(this, root);

    Dialog dialog = new Dialog(context, R.style.BottomDialog);
    dialog.setContentView(root);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(400));
    window.setGravity(Gravity.BOTTOM);

    initViews();
    loadInitial();

    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void initViews() {
    mRecordRv.setLayoutManager(new LinearLayoutManager(context));
    // The adapter must already exist here, so initData has to run before onCreateDialog calls
    // this.
    adapter.bindToRecyclerView(mRecordRv);

    mRefreshSl.setOnRefreshListener(this::refreshRecords);

    errorView = new NetErrorView(context);
    errorView.setOnRefreshListener(this::onErrorRetry);
  }

  private void initData() {
    context = getContext();

    Bundle bundle = getArguments();
    liveId = bundle.getLong("live_id");

    viewModel = ViewModelProviders.of(this).get(PkViewModel.class);

    adapter = new PkRecordAdapter();
    adapter.setOnLoadMoreListener(this::loadMore, mRecordRv);
  }

  private void loadInitial() {
    // The spinner is shown by hand, because setting it from code does not fire the swipe listener
    // that would otherwise start the request.
    mRefreshSl.setRefreshing(true);

    refreshRecords();
  }

  private void loadMore() {
    // Example: after page 1 succeeds, this moves to page 2 and offset 2 * 30 = 60.
    ++page;
    offset = page * pageSize;

    fetchRecords(false);
  }

  private void refreshRecords() {
    page = 0;
    offset = 0;
    // pageSize is reset as well, so later offsets stay multiples of 30.
    pageSize = 30;

    fetchRecords(true);
  }

  private void fetchRecords(boolean refresh) {
    // The refresh flag is captured in the lambda, so each response is handled as the kind of
    // request that caused it.
    viewModel.fetchPkRecords(liveId, offset, pageSize).observe(this, response -> onRecordsResponse(refresh, response));
  }

  private void onRecordsResponse(boolean refresh, BaseResponse response) {
    handleRecords(refresh, response);
  }

  private void handleRecords(boolean refresh, BaseResponse<List<PkRecord>> response) {
    // Stops the spinner on every outcome, success or failure.
    mRefreshSl.setRefreshing(false);

    if (response.isOk()) {
      List<PkRecord> records = response.getData();
      if (refresh) {
        // An empty first page swaps in the no-record layout and clears the list.
        if (records == null || records.isEmpty()) {
          adapter.setEmptyView(R.layout.no_pk_record, mRecordRv);
          adapter.setNewData(null);
        } else {
          adapter.setNewData(records);
          // When the first page does not fill the visible list, load-more is turned off so it is
          // not triggered straight away.
          adapter.disableLoadMoreIfNotFullPage();
        }
      } else {
        if (records == null || records.isEmpty()) {
          // An empty later page marks the end, so no further load-more is requested.
          adapter.loadMoreEnd();
        } else {
          adapter.addData(records);
          adapter.loadMoreComplete();
        }
      }
    } else {
      if (refresh) {
        adapter.setEmptyView(errorView);
        adapter.setNewData(null);
      } else {
        // Rolls the page back so the next load-more recomputes the same offset. For example, a
        // failed page 3 leaves page 2, and the retry asks again for page 3 at offset 90.
        --page;

        adapter.loadMoreFail();
      }
    }
  }

  /**
   * Retry from the error view acts like a pull-to-refresh and starts again from offset 0.
   */
  private void onErrorRetry(View v) {
    mRefreshSl.setRefreshing(true);

    refreshRecords();
  }

  @OnClick(R.id.pk_record_iv_back)
  public void onCloseClick(View v) {
    dismissAllowingStateLoss();
  }

  public static PkRecordDialog newInstance(long liveId) {
    Bundle args = new Bundle();
    args.putLong("live_id", liveId);

    PkRecordDialog fragment = new PkRecordDialog();
    fragment.setArguments(args);

    return fragment;
  }
}
