/*
 * Lets the user pick a PK opponent. The bottom sheet lists anchors' PK grades for a live room in a
 * paged, pull-to-refresh list, and a slide-in panel holds a search list. onCreate runs initData,
 * which reads "live_id" and builds the view model, both adapters and the search handler.
 * onCreateDialog binds the layout, sets up the lists and starts the first-page load. That load
 * runs through reload, loadAnchors and handleAnchorResult, while load-more pages go through
 * loadNextPage. Typing schedules a search after a short pause, and results reach
 * handleSearchResult only while the panel is visible. Choosing an item in either list dismisses
 * this dialog and opens PkInviteDialog for that user.
 */
package com.tt.tomato.ui.live.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.ui.live.adapter.PkAnchorAdapter;
import com.tt.tomato.ui.widget.CustomTitleBar;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.PkViewModel;

import java.util.List;

/**
 * PK选择对象
 */
public class PkChooseDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * Bound in onCreateDialog and nulled by unbind in onDestroyView; callbacks that can fire later
     * check mSearchLl for null.
     */
    @BindView(R.id.pk_choose_edt_search)
    AppCompatEditText mSearchEdt;
    @BindView(R.id.pk_choose_ll_search)
    LinearLayoutCompat mSearchLl;
    @BindView(R.id.pk_choose_rv_anchor)
    RecyclerView mAnchorRv;
    @BindView(R.id.pk_choose_rv_search)
    RecyclerView mSearchRv;
    @BindView(R.id.pk_choose_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.pk_choose_ctb)
    CustomTitleBar mCustomTitleBar;

    private Context context;
    private long liveId;

    private PkViewModel viewModel;
    private Unbinder unbinder;

    private PkAnchorAdapter anchorAdapter;
    private PkAnchorAdapter searchAdapter;

    private NetErrorView netErrorView;

    /**
     * Item offset sent to fetchPkGrades; it is always pageIndex * pageSize, for example page 2
     * gives 60.
     */
    private int offset;
    private int pageIndex;
    /**
     * Page size for both the anchor list and search; reload sets it back to 30.
     */
    private int pageSize = 30;

    /**
     * Latest text from the search field; empty text clears results instead of searching.
     */
    private String keyword;
    /**
     * Created in onCreate, so delayed searches run on that thread's looper.
     */
    private Handler handler;
    private Runnable searchRunnable;

    /**
     * Kept so cancelSearch can remove the previous observer before a new search starts.
     */
    private LiveData<BaseResponse<List<PkGrade>>> searchLiveData;
    private Observer<BaseResponse<List<PkGrade>>> searchObserver;

    /**
     * The left icon first closes an open search panel and dismisses the dialog only when the panel
     * is hidden; the right text opens the panel.
     */
    private void onTitleBarClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                if (mSearchLl.getVisibility() == View.VISIBLE) {
                    toggleSearchPanel(false);
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.title_bar_right_tv:
                toggleSearchPanel(true);
                break;
        }
    }

    /**
     * onGradeSelected dismisses this dialog first, so the invite dialog is placed on the parent's
     * manager; without a parent fragment nothing opens.
     */
    private void showInviteDialog(PkUser user) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            PkInviteDialog
                    .newInstance(liveId, user)
                    .show(parentFragment.getChildFragmentManager(), "pkInviteDialog");
        }
    }

    private void initRecyclerViews() {
        mAnchorRv.setLayoutManager(new LinearLayoutManager(context));
        mAnchorRv.hasFixedSize();
        anchorAdapter.bindToRecyclerView(mAnchorRv);

        mSearchRv.setLayoutManager(new LinearLayoutManager(context));
        mSearchRv.hasFixedSize();
        searchAdapter.bindToRecyclerView(mSearchRv);
        // Shown in the search list when a search returns no entries.
        searchAdapter.setEmptyView(R.layout.no_anchors);

        // Pulling down reloads from the first page.
        mRefreshSl.setOnRefreshListener(this::reload);
        // Built once and swapped in as the anchor list's empty view when a first-page load fails;
        // its retry runs onNetRetry.
        netErrorView = new NetErrorView(context);
        netErrorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        netErrorView.setGravity(Gravity.CENTER);
        netErrorView.setOnRefreshListener(this::onNetRetry);
        mCustomTitleBar.setOnViewClickListener(this::onTitleBarClick);
    }

    /**
     * force true means a first-page load that replaces the list, false means an appended page; the
     * lambda carries force to the result handler.
     */
    private void loadAnchors(boolean force) {
        viewModel.fetchPkGrades(liveId, offset, pageSize)
                .observe(this, response -> onAnchorsLoaded(force, response));
    }

    /**
     * setRefreshing(true) does not invoke the refresh listener, so the spinner is shown by hand
     * and reload is called directly.
     */
    private void startRefresh() {
        mRefreshSl.setRefreshing(true);
        reload();
    }

    private void observeSearchResults() {
        // A search always asks for the first page only, offset 0.
        searchLiveData = viewModel.searchPkGrades(liveId, keyword, 0, pageSize);
        searchObserver = response -> onSearchResponse(response);
        searchLiveData.observe(this, searchObserver);
    }

    /**
     * Callers must use this so initData finds the "live_id" argument.
     */
    public static PkChooseDialog newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        PkChooseDialog fragment = new PkChooseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        context = getContext();
        liveId = getArguments().getLong("live_id");

        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        anchorAdapter = new PkAnchorAdapter();
        // The anchor list pages through loadNextPage; the search list has no load-more.
        anchorAdapter.setOnLoadMoreListener(this::loadNextPage, mAnchorRv);
        anchorAdapter.setOnItemChildClickListener(this::onAnchorItemChildClick);

        searchAdapter = new PkAnchorAdapter();
        searchAdapter.setOnItemChildClickListener(this::onSearchItemChildClick);

        handler = new Handler();
        // Posted and removed by onWordChanged; when it runs it replaces any previous search
        // observer.
        searchRunnable = this::cancelSearch;
    }

    /**
     * Copies uid, short id, name and avatar from the grade's user into a PkUser, which is what
     * PkInviteDialog takes.
     */
    private void onGradeSelected(PkGrade grade) {
        dismissAllowingStateLoss();
        UserBase base = grade.getUser();
        PkUser user = new PkUser();
        user.setId(base.getUid());
        user.setShortId(base.getShortId());
        user.setUsername(base.getName());
        user.setAvatar(base.getAvatar());
        showInviteDialog(user);
    }

    private void onNetRetry(View v) {
        mRefreshSl.setRefreshing(true);
        reload();
    }

    /**
     * Four outcomes: a first page that is empty shows the no-anchors view, and a non-empty one
     * replaces the data. A later page that is empty ends load-more, and a non-empty one is
     * appended. A failed first page shows the network error view, and a failed later page reports
     * a load-more failure.
     */
    private void handleAnchorResult(boolean force, BaseResponse<List<PkGrade>> response) {
        // The spinner stops on every result, success or failure.
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<PkGrade> list = response.getData();
            if (force) {
                if (list == null || list.isEmpty()) {
                    anchorAdapter.setEmptyView(R.layout.no_anchors, mAnchorRv);
                    anchorAdapter.setNewData(null);
                    return;
                }
                anchorAdapter.setNewData(list);
                anchorAdapter.disableLoadMoreIfNotFullPage();
            } else {
                if (list == null || list.isEmpty()) {
                    anchorAdapter.loadMoreEnd();
                    return;
                }
                anchorAdapter.addData(list);
                anchorAdapter.loadMoreComplete();
            }
        } else {
            if (force) {
                anchorAdapter.setEmptyView(netErrorView);
                anchorAdapter.setNewData(null);
                return;
            }
            // Undoes loadNextPage's increment so the next load-more asks for the same page again:
            // a failed page 2 (offset 60) falls back to 1, and the retry computes offset 60 again.
            pageIndex--;
            anchorAdapter.loadMoreFail();
        }
    }

    /**
     * Hiding clears results and text, and the cleared text also cancels any pending search through
     * onWordChanged. It then slides the panel right by its own width over 300 ms and makes it
     * INVISIBLE at the end. Showing slides the panel in from the right and is skipped when the
     * search list is already visible.
     */
    private void toggleSearchPanel(boolean actual) {
        if (!actual) {
            searchAdapter.setNewData(null);
            mSearchEdt.setText("");
            mSearchRv.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    mSearchLl, "translationX", 0F, mSearchLl.getWidth()
            );
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animation can end after the view is torn down; mSearchLl is null once
                    // unbind has run.
                    if (isDetached()) {
                        return;
                    }
                    if (mSearchLl != null) {
                        // INVISIBLE is the state handleSearchResult checks to drop late results,
                        // and the back key and title bar check for VISIBLE.
                        mSearchLl.setVisibility(View.INVISIBLE);
                        animator.removeAllListeners();
                    }
                }
            });
            animator.start();
            return;
        }
        if (mSearchRv.getVisibility() == View.VISIBLE) {
            return;
        }
        mSearchRv.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                mSearchLl, "translationX", mSearchLl.getWidth(), 0F
        );
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isDetached()) {
                    return;
                }
                if (mSearchLl != null) {
                    // The panel becomes visible when the slide starts, so it is seen moving in
                    // from off its own width.
                    mSearchLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.removeAllListeners();
            }
        });
        animator.start();
    }

    /**
     * If an earlier search is still observed, that observer is removed so stale results cannot
     * land, and a showing spinner is stopped. Then a new search starts.
     */
    private void cancelSearch() {
        if (searchLiveData != null && searchObserver != null) {
            searchLiveData.removeObserver(searchObserver);
            if (mRefreshSl != null && mRefreshSl.isRefreshing()) {
                mRefreshSl.setRefreshing(false);
            }
        }
        observeSearchResults();
    }

    /**
     * Untyped response is passed to the typed handler.
     */
    private void onAnchorsLoaded(boolean force, BaseResponse response) {
        handleAnchorResult(force, response);
    }

    private void handleSearchResult(BaseResponse<List<PkGrade>> response) {
        // The panel turns INVISIBLE only when its closing animation ends; results that arrive
        // after that are dropped.
        if (mSearchLl.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (response.isOk()) {
            List<PkGrade> list = response.getData();
            // Replaces the whole search list; an empty list shows the no-anchors empty view.
            searchAdapter.setNewData(list);
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * pageIndex 0 becomes 1, so offset is 30 with the default page size.
     */
    private void loadNextPage() {
        pageIndex++;
        offset = pageIndex * pageSize;
        loadAnchors(false);
    }

    private void onSearchItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onGradeSelected(searchAdapter.getItem(position));
    }

    private void onAnchorItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onGradeSelected(anchorAdapter.getItem(position));
    }

    private void onSearchResponse(BaseResponse response) {
        handleSearchResult(response);
    }

    /**
     * Resets paging so load-more starts again after the first page.
     */
    private void reload() {
        pageIndex = 0;
        offset = 0;
        pageSize = 30;
        loadAnchors(true);
    }

    /**
     * Emptying the text goes through onWordChanged, which cancels a pending search and clears the
     * results.
     */
    @OnClick(R.id.pk_choose_iv_search_clear)
    void onClick(View v) {
        mSearchEdt.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_pk_choose, null);
        unbinder = ButterKnife.bind(this, view);

        FixedLeaksDialog dialog = new FixedLeaksDialog(context, R.style.BottomDialogNoDim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        // Fixed height of 320 dp in pixels, full width, pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(320));
        window.setGravity(Gravity.BOTTOM);

        initRecyclerViews();
        // Runs after initRecyclerViews because reload's results go into the adapters and views set
        // up there.
        startRefresh();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Back is consumed while the search panel is visible and closes the panel; otherwise false
     * leaves back to the dialog, which is cancelable and closes.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSearchLl.getVisibility() == View.VISIBLE) {
                toggleSearchPanel(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Each change cancels the pending search. For example, typing "a" then "b" quickly posts,
     * removes and reposts, so one search for "ab" runs after the pause.
     */
    @OnTextChanged(R.id.pk_choose_edt_search)
    void onWordChanged(CharSequence s, int start, int before, int count) {
        keyword = s.toString();
        handler.removeCallbacks(searchRunnable);

        if (keyword.equals("")) {
            // Empty text clears the results at once and posts no search.
            searchAdapter.setNewData(null);
            return;
        }
        // 输入停止600ms后再发起搜索
        handler.postDelayed(searchRunnable, 600);
    }
}
