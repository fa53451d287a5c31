/*
 * Lists live anchors for one country in a two-column grid, with the country code taken from the
 * fragment arguments. Each refresh or load-more requests that country's anchors at the current
 * offset. A non-empty refresh replaces the list without a header. An empty refresh falls back to
 * the first 10 follow-recommend anchors shown under a header view, or to the empty view if those
 * are empty as well. Load-more pages are checked against the last page before they are appended,
 * and tapping an anchor subscribes to a topic for its uid and then opens the player with the
 * country as context.
 */
package com.tt.tomato.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.ui.home.adapter.LiveAdapter;
import com.tt.tomato.util.AntiShakeUtil;

import java.util.List;

public class CountryLiveFragment extends BaseLiveFragment {

    private String countryCode;
    private View headerView;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveAdapter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Create this fragment through newInstance; otherwise getArguments() is null here.
        countryCode = getArguments().getString("country_code");
    }

    private View createHeaderView() {
        // Inflated without a parent and kept in headerView; handleLiveList attaches it only when
        // the fallback list is shown.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_country_live, null);

        return headerView;
    }

    public static CountryLiveFragment newInstance(String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("country_code", countryCode);
        CountryLiveFragment countryLiveFragment = new CountryLiveFragment();
        countryLiveFragment.setArguments(bundle);
        return countryLiveFragment;
    }

    @Override
    protected void initLazyView(View view) {
        super.initLazyView(view);
        headerView = createHeaderView();
    }

    private void onAnchorResponse(boolean isRefresh, BaseResponse<List<Anchor>> response) {
        processAnchorList(isRefresh, response);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected List<Anchor> getAnchorList() {
        return adapter.getData();
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Each call observes a new LiveData with this fragment as owner; isRefresh is captured so
        // the response is applied either as a replacement or as an append.
        anchorViewModel.getCountryAnchors(countryCode, offset, pageSize).observe(this,
                response -> onAnchorResponse(isRefresh, response));
    }

    private void processAnchorList(boolean isRefresh, BaseResponse<List<Anchor>> response) {
        // The spinner is stopped before any branch runs, including on failure.
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<Anchor> anchors = response.getData();
            if (isRefresh) {
                // 刷新没有数据的情况下，改为请求另一组主播列表
                if (anchors != null && !anchors.isEmpty()) {
                    // A header left from an earlier fallback list is removed once country results
                    // arrive.
                    adapter.removeHeaderView(headerView);
                    adapter.setNewData(anchors);
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    loadFirstPage();
                }
            } else {
                // 去除分页请求的重复的数据
                if (anchors != null && !anchors.isEmpty()) {
                    List<Anchor> oldAnchors = adapter.getData();
                    // Drops new items that are already among the last pageSize old items, so
                    // overlapping pages do not show an anchor twice.
                    removeDuplicates(oldAnchors, anchors);
                    adapter.addData(anchors);
                    adapter.loadMoreComplete();
                } else {
                    // An empty page marks the end of the list, so load-more stops.
                    adapter.loadMoreEnd();
                }
            }
        } else {
            handleListFailure(isRefresh);
        }
    }

    private void loadFirstPage() {
        // A fixed request for 10 items at offset 0 that does not use page or pageSize.
        anchorViewModel.getFollowRecommendAnchors(0, 10).observe(this, response -> handleLiveList(response));
    }

    private void handleLiveList(BaseResponse<List<Anchor>> response) {
        if (response.isOk()) {
            List<Anchor> anchors = response.getData();
            if (anchors == null || anchors.isEmpty()) {
                adapter.removeHeaderView(headerView);
                Context context = getContext();
                if (context != null) {
                    adapter.setEmptyView(getEmptyView(context));
                }
                adapter.setNewData(null);
            } else {
                // Adds the header only when none is present, so repeated empty refreshes do not
                // stack copies of it.
                if (adapter.getHeaderLayoutCount() == 0) {
                    adapter.addHeaderView(headerView);
                }
                adapter.setNewData(anchors);
                adapter.disableLoadMoreIfNotFullPage();
            }

        } else {
            handleListFailure(true);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        if (AntiShakeUtil.isFastClick(view)) {
            return;
        }
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (anchor != null) {
            // Subscribes to the room topic when Room() is true and to the live topic otherwise,
            // both keyed by uid, before opening the player.
            if (anchor.getLive().Room()) {
                TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
            } else {
                TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
            }
            openLiveByCountry(position, countryCode);
        }
    }
}
