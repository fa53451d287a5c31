/*
 * Lists followed anchors in the "live" category in a two-column grid, and falls back to
 * recommended anchors under an empty-state header. requestData fetches a page of followed anchors
 * and passes it through onLiveResponse to onAnchorsLoaded. An empty refresh calls
 * loadRecommendAnchors, whose result reaches onRecommendLoaded. Both callbacks use liveEmptyView,
 * which initLazyView creates, so initLazyView must run before any response arrives.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.ui.home.adapter.LiveAdapter;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.util.AntiShakeUtil;

import java.util.List;

@Deprecated
public class FollowLiveFragment extends BaseLiveFragment {
    private LiveEmptyView liveEmptyView;

    /**
     * Stops the refresh spinner on every response. A non-empty refresh drops the empty-state
     * header before it replaces the data. An empty refresh leaves the old items in place until the
     * recommendation request answers.
     */
    private void onAnchorsLoaded(boolean isRefresh, BaseResponse<List<Anchor>> anchors) {
        mRefreshSl.setRefreshing(false);
        if (anchors.isOk()) {
            List<Anchor> anchorList = anchors.getData();
            if (isRefresh) {
                if (anchorList == null || anchorList.isEmpty()) {
                    loadRecommendAnchors();
                } else {
                    adapter.removeHeaderView(liveEmptyView);
                    adapter.setNewData(anchorList);
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                // On load-more, an empty page ends paging. Otherwise the current items and the new
                // page go through removeDuplicates before the page is appended.
                if (anchorList == null || anchorList.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    removeDuplicates(adapter.getData(), anchorList);
                    adapter.addData(anchorList);
                    adapter.loadMoreComplete();
                }
            }
        } else {
            handleListFailure(isRefresh);
        }
    }

    public static FollowLiveFragment newInstance() {
        return new FollowLiveFragment();
    }

    private void onRecommendLoaded(BaseResponse<List<Anchor>> anchors) {
        if (anchors.isOk()) {
            List<Anchor> anchorList = anchors.getData();
            // Adds the header only when the adapter has no header at all, so repeated empty
            // refreshes do not stack copies of it.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(liveEmptyView);
            }
            if (anchorList == null || anchorList.isEmpty()) {
                liveEmptyView.setRecommendVisibility(View.GONE);
                adapter.setNewData(null);
            } else {
                liveEmptyView.setRecommendVisibility(View.VISIBLE);
                adapter.setNewData(anchorList);
                adapter.disableLoadMoreIfNotFullPage();
            }
        } else {
            handleListFailure(true);
        }
    }

    private void onLiveResponse(boolean isRefresh, BaseResponse<List<Anchor>> anchors) {
        onAnchorsLoaded(isRefresh, anchors);
    }

    private void loadRecommendAnchors() {
        // Requests the first 10 recommended live anchors from offset 0, ignoring the paging offset
        // that requestData uses.
        anchorViewModel.getRecommendAnchors("live", 0, 10).observe(FollowLiveFragment.this, FollowLiveFragment.this::onRecommendLoaded);
    }

    @Override
    protected List<Anchor> getAnchorList() {
        return adapter.getData();
    }

    @Override
    protected void requestData(boolean isRefresh) {
        anchorViewModel.getFollowAnchors("live", offset, pageSize).observe(FollowLiveFragment.this, response -> onLiveResponse(isRefresh, response));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }


    @Override
    protected void onItemClick(View view, int position) {
        // Ignores rapid repeat taps and positions with no item. It then subscribes to the anchor's
        // room or live topic before playing it with source value 121.
        if (AntiShakeUtil.isFastClick(view)) return;
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (null == anchor) return;
        //直播就走直播Topic， 房间就走房间Topic
        if (anchor.getLive().Room()) {
            TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        } else {
            TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
        }
        playWithSource(position, 121);
    }


    @Override
    protected void initLazyView(View PageView) {
        super.initLazyView(PageView);
        liveEmptyView = new LiveEmptyView(getContext());
        liveEmptyView.updateTexts(getString(R.string.none_followed_anchor),null,getString(R.string.recommend));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveAdapter();
    }
}
