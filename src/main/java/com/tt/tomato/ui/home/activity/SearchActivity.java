/*
 * Shows a search screen that lists search history and a two-column grid of recommended anchors
 * until a keyword is submitted, and then lists matching anchors with a follow button. The search
 * layout's text and submit callbacks set searchKeyword and call restartSearch, which resets paging
 * and requests the first page from SearchViewModel. handleSearchResult then replaces or appends
 * list data according to the isRefresh flag captured when the request was made. Follow responses
 * and FollowEvent broadcasts from EventBus both change the Relation objects held in the adapter's
 * list.
 */
package com.tt.tomato.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter;
import com.tt.tomato.ui.home.adapter.SearchAdapter;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.search.SearchLayout;
import com.tt.tomato.ui.widget.search.SearchList;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.SoftInputUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.SearchViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.search_list)
    SearchList mSearchList;

    @BindView(R.id.search_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.search_rv)
    RecyclerView mSearchRv;

    @BindView(R.id.search_common)
    RecyclerView mSearchCommon;

    @BindView(R.id.v_line)
    View mVLine;

    @BindView(R.id.ll_common)
    LinearLayoutCompat mCommonLayout;

    private Unbinder unbinder;
    /**
     * Overwritten in initExtras by the "live_type" extra that newIntent writes; getStringExtra
     * yields null if that extra is absent.
     */
    private String liveType = "live";

    private SearchViewModel searchViewModel;
    private RelationViewModel relationViewModel;
    /**
     * currentPage and pageSize go into both the recommendation and the search requests;
     * restartSearch puts them back to 0 and 30.
     */
    private int currentPage;
    private int pageSize = 30;

    private SearchAdapter searchAdapter;
    private LiveEmptyView emptyView;
    private String searchKeyword;
    private int pageOffset;

    private Handler handler;
    public final int refreshDelay = 600;
    /**
     * Holds cancelPendingRefresh; onDestroy removes it from handler before handler is dropped.
     */
    private Runnable refreshTask;
    private MainLiveAdapter liveAdapter;

    /**
     * The latest search request and its observer, kept so cancelPendingRefresh can detach that
     * observer; every requestAnchors call overwrites both.
     */
    private LiveData<BaseResponse<List<Anchor>>> searchLiveData;
    private Observer<BaseResponse<List<Anchor>>> responseObserver;


    /**
     * The type is stored under "live_type", the key initExtras reads back.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("live_type", type);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initViews() {
        // Binding must come first because every init call below uses the bound views; the Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initSearchListeners();
        initSearchAdapter();
        initLiveAdapter();
        initEmptyView();
        mRefreshSl.setColorSchemeResources(R.color.c_5E2EFF);
        mRefreshSl.setOnRefreshListener(this::onRefreshRequested);
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        // Registration lets onFollowEvent receive FollowEvent posts; onDestroy unregisters it, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this);

        liveType = getIntent().getStringExtra("live_type");

        // ViewModelProviders.of(this) scopes both view models to this activity, so they outlive
        // configuration changes.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        handler = new Handler();
        refreshTask = this::cancelPendingRefresh;
    }

    @Override
    protected void onDestroy() {
        // unbind nulls the bound view fields, and the pending task is removed before handler is
        // set to null.
        unbinder.unbind();
        handler.removeCallbacks(refreshTask);
        handler = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void loadData() {
        // The first load fills only the recommendation grid; no search runs until a keyword is
        // entered.
        loadRecommendList();
    }

    /**
     * An anchor without a live session opens the profile by user uid; otherwise it enters the live
     * or room by getRealUid, choosing ROOM when Room() is true.
     */
    private void onLiveItemClick(BaseQuickAdapter adapter, View view, int position) {
        Anchor anchor = liveAdapter.getItem(position);
        if(anchor == null) {
            return;
        }
        long anchorId = anchor.getUserBase().getUid();
        if(anchor.getLive() == null) {
            openPersonalInfo(anchorId);
        } else {
            PageRouter.LIVE_TYPE liveType;
            if(anchor.getLive().Room()) {
                liveType = PageRouter.LIVE_TYPE.ROOM;
            } else {
                liveType = PageRouter.LIVE_TYPE.LIVE;
            }
            PageRouter.enterLiveOrRoom(this, this, anchor.getRealUid(), liveType);
        }
    }

    /**
     * The avatar routes the same way as a grid item. The follow button passes this anchor's own
     * Relation object, which onFollowResult then changes in place.
     */
    private void onSearchItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        Anchor anchor = searchAdapter.getItem(position);
        UserBase base = anchor.getUserBase();
        Relation relation = anchor.getRelation();
        long uid = base.getUid();
        switch(itemView.getId()) {
            case R.id.item_search_av_avatar:
                if(anchor.getLive() == null) {
                    openPersonalInfo(uid);
                } else {
                    PageRouter.LIVE_TYPE liveType;
                    if(anchor.getLive().Room()) {
                        liveType = PageRouter.LIVE_TYPE.ROOM;
                    } else {
                        liveType = PageRouter.LIVE_TYPE.LIVE;
                    }
                    PageRouter.enterLiveOrRoom(this, this, anchor.getRealUid(), liveType);
                }
                break;
            case R.id.item_search_tv_follow:
                requestFollow(relation, uid);
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only on ACTION_DOWN outside the search layout, and the event is
        // still passed to super so normal touch handling continues.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            SoftInputUtil.hideSoftInputOnOutsideTouch(ev, mSearchLayout, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initSearchListeners() {
        // The history list and the divider line are shown or hidden together as history appears or
        // disappears.
        mSearchList.setHistoryDataChangeCallback(new SearchList.HistoryDataChangeCallback() {
            @Override
            public void onHistoryShown() {
                mSearchList.setVisibility(View.VISIBLE);
                mVLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHistoryHidden() {
                mSearchList.setVisibility(View.GONE);
                mVLine.setVisibility(View.INVISIBLE);
            }
        });
        mSearchLayout.setOnTextSearchListener(this::onSearchTextChanged, this::onSearchSubmit);
        mSearchList.setOnHistoryItemClickListener(new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String text, Integer position) {
                mSearchLayout.getSearchEdit().setText(text);
                // searchKeyword is set here because restartSearch reads the field, not the clicked
                // text.
                searchKeyword = text;
                restartSearch();
                return null;
            }
        });
        // The history list starts visible only if saved history exists.
        if(mSearchList.hasHistory()) {
            mSearchList.setVisibility(View.VISIBLE);
        } else {
            mSearchList.setVisibility(View.GONE);
        }
    }

    /**
     * Every change stores the keyword, but a search does not start here. Only clearing the text
     * hides the results and brings back the history view.
     */
    private Unit onSearchTextChanged(String content) {
        searchKeyword = content;
        if(TextUtils.isEmpty(content)) {
            if(mSearchList.hasHistory()) {
                mSearchList.setVisibility(View.VISIBLE);
                mVLine.setVisibility(View.VISIBLE);
            } else {
                mSearchList.setVisibility(View.GONE);
                mVLine.setVisibility(View.INVISIBLE);
            }
            mSearchRv.setVisibility(View.GONE);
        }

        return null;
    }

    /**
     * Empty input shows a toast when isEmpty is true and closes the screen otherwise. Non-empty
     * input, for example "cat", is saved to history, then restartSearch searches with
     * searchKeyword, which the text-change callback has already set.
     */
    private Unit onSearchSubmit(String content, Boolean isEmpty) {
        if(TextUtils.isEmpty(content)) {
            if(isEmpty) {
                ToastUtil.showShortToast(this, getString(R.string.search_empty_tip));
            } else {
                finish();
            }
        } else {
            mSearchList.saveHistory(content);
            restartSearch();
        }
        return null;
    }

    private void initSearchAdapter() {
        searchAdapter = new SearchAdapter();
        // Lets the header and the empty state coexist; the no-result state here is emptyView added
        // as a header.
        searchAdapter.setHeaderAndEmpty(true);
        searchAdapter.setOnItemChildClickListener(this::onSearchItemChildClick);
        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.addItemDecoration(createItemDecoration());
        searchAdapter.bindToRecyclerView(mSearchRv);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        // 30dp is converted to pixels for the divider spacing, drawn in white.
        final int itemPadding = DensityUtil.dpToPx(30);
        final int itemColor = getResources().getColor(R.color.white);
        return new LinearItemDecoration(this, LinearLayoutManager.VERTICAL, itemPadding, itemColor);
    }

    private void initLiveAdapter() {
        liveAdapter = new MainLiveAdapter();
        mSearchCommon.setLayoutManager(new GridLayoutManager(this, 2));
        liveAdapter.setOnItemClickListener(this::onLiveItemClick);
        liveAdapter.bindToRecyclerView(mSearchCommon);
    }

    /**
     * Pull to refresh reloads recommendations when no keyword is set and otherwise reruns the
     * search from page 0.
     */
    private void onRefreshRequested() {
        if(TextUtils.isEmpty(searchKeyword)) {
            loadRecommendList();
        } else {
            restartSearch();
        }
    }

    private void loadRecommendList() {
        searchViewModel.fetchRecommendAnchors(currentPage, pageSize).observe(this, this::onRecommendResult);
    }

    private void onRecommendResult(BaseResponse<List<Anchor>> response) {
        // The spinner stops on every response; a failed response leaves the grid as it was.
        mRefreshSl.setRefreshing(false);
        if(!response.isOk()) {
            return;
        }
        List<Anchor> list = response.getData();
        if(list != null && !list.isEmpty()) {
            // The divider shows only while the history list is visible above the grid.
            if(mSearchList.getVisibility() == View.VISIBLE) {
                mVLine.setVisibility(View.VISIBLE);
            } else {
                mVLine.setVisibility(View.INVISIBLE);
            }
            mCommonLayout.setVisibility(View.VISIBLE);
            liveAdapter.setNewData(list);
        } else {
            mCommonLayout.setVisibility(View.GONE);
            mVLine.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * A new search always starts from the first page, with 30 items, and shows the spinner until
     * handleSearchResult stops it.
     */
    private void restartSearch() {
        pageOffset = 0;
        currentPage = 0;
        pageSize = 30;
        mRefreshSl.setRefreshing(true);
        requestAnchors(true);
    }

    private void requestAnchors(boolean isRefresh) {
        // Each call creates a new LiveData and observer, and isRefresh is captured in the lambda
        // for handleSearchResult.
        searchLiveData = searchViewModel.searchAnchors(currentPage, pageSize, searchKeyword);
        responseObserver = response -> onSearchResult(isRefresh, response);
        searchLiveData.observe(this, responseObserver);
    }

    private void onSearchResult(boolean isRefresh, BaseResponse<List<Anchor>> response) {
        handleSearchResult(isRefresh, response);
    }

    private void handleSearchResult(boolean isRefresh, BaseResponse<List<Anchor>> response) {
        // On refresh, history is hidden and results are shown. Twelve anchors, for example,
        // replace the list and remove the empty header, while an empty list shows the header and
        // clears the data. On load-more, data is appended and marked complete, or marked ended if
        // nothing came back.
        mRefreshSl.setRefreshing(false);
        if(response.isOk()) {
            List<Anchor> list = response.getData();
            if(isRefresh) {
                mSearchList.setVisibility(View.GONE);
                mSearchRv.setVisibility(View.VISIBLE);

                if(list != null && !list.isEmpty()) {
                    searchAdapter.removeHeaderView(emptyView);
                    searchAdapter.setNewData(list);
                    // Turns off load-more when the first page does not fill the screen.
                    searchAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // emptyView is the only header this code adds, so the count check stops it
                    // being added twice by repeated empty results.
                    if(searchAdapter.getHeaderLayoutCount() == 0) {
                        searchAdapter.addHeaderView(emptyView);
                    }
                    searchAdapter.setNewData(null);
                }

            } else {
                if(list != null && !list.isEmpty()) {
                    searchAdapter.addData(list);
                    searchAdapter.loadMoreComplete();
                } else {
                    searchAdapter.loadMoreEnd();
                }
            }
        } else {
            // A failed refresh shows the same empty header as a refresh with no results, while a
            // failed page load marks load-more as failed.
            if(isRefresh) {
                if(searchAdapter.getHeaderLayoutCount() == 0) {
                    searchAdapter.addHeaderView(emptyView);
                }
                searchAdapter.setNewData(null);
            } else {
                searchAdapter.loadMoreFail();
            }
        }
    }

    private void initEmptyView() {
        // The empty view shows a no-result icon and text with its recommend part hidden, and
        // tapping its root reruns the search.
        emptyView = new LiveEmptyView(this);
        emptyView.setRecommendVisibility(View.GONE);
        emptyView.updateContent(getDrawable(R.drawable.icon_empty_result), getString(R.string.no_result), null, getString(R.string.recommend));
        emptyView.setOnEmptyClickListener(new LiveEmptyView.OnEmptyClickListener() {
            @Override
            public void onIconClick() {

            }

            @Override
            public void onRootClick() {
                mRefreshSl.setRefreshing(true);
                restartSearch();
            }

            @Override
            public void onButtonClick() {
            }
        });
    }


    private void requestFollow(Relation relation, long targetId) {
        // follow(true, …) requests a follow, and relation is captured so the result can update
        // that same row object.
        relationViewModel.follow(true, targetId).observe(this, response -> onFollowResult(relation, response));
    }

    private void onFollowResult(Relation relation, BaseResponse response) {
        // On success the flag is set and the whole list is redrawn; the toast shows the response
        // code whether or not the follow succeeded.
        if(response.isOk()) {
            relation.setFollow(true);
            searchAdapter.notifyDataSetChanged();
        }
        ToastUtil.showShortToast(SearchActivity.this, response.getCode());
    }


    // Drops a still running search request and starts the search again
    private void cancelPendingRefresh() {
        // The observer is detached only while a refresh is showing and a request has been
        // recorded, so a late reply cannot reach handleSearchResult.
        if(mRefreshSl.isRefreshing() && searchLiveData != null && responseObserver != null) {
            searchLiveData.removeObserver(responseObserver);
            mRefreshSl.setRefreshing(false);
        }
        // restartSearch runs in every case, so a fresh search starts even when nothing was
        // pending.
        restartSearch();
    }

    private void openPersonalInfo(long uid) {
        startActivity(PersonalInfoActivity.createIntent(this, uid));
    }


    /**
     * 关注监听,更新内容列表
     * @param followEvent 事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowEvent(FollowEvent followEvent) {
        // Returns early if an event arrives before the adapter is created.
        if(searchAdapter == null) {
            return;
        }
        List<Anchor> data = searchAdapter.getData();
        if(data.isEmpty()) {
            return;
        }
        // The scan skips anchors lacking a user base or relation, updates only the first matching
        // uid, and leaves position at -1 with no redraw when nothing matches.
        int position = -1;
        for(int i = 0; i < data.size(); i++) {
            Anchor anchor = data.get(i);
            UserBase userBase = anchor.getUserBase();
            Relation relation = anchor.getRelation();
            if(userBase != null && relation != null) {
                if(userBase.getUid() == followEvent.getUserId()) {
                    relation.setFollow(followEvent.getFollowed());
                    position = i;
                    break;
                }
            }
        }
        if(position != -1) {
            searchAdapter.notifyItemChanged(position);
        }
    }

}
