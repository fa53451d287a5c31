/*
 * Lists followed anchors in the "party" category in a single-column list, and falls back to
 * recommended party anchors under an empty-state header. requestData fetches a page of followed
 * anchors and hands it through onPartyResponse to onAnchorsLoaded. An empty refresh calls
 * loadRecommendAnchors, whose result reaches onRecommendLoaded. The flow matches the live list in
 * this package; only the category, layout manager, adapter and play source value differ.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.ui.home.adapter.PartyAdapter;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.util.AntiShakeUtil;

import java.util.List;

@Deprecated
public class FollowPartyFragment extends BaseLiveFragment {
    private LiveEmptyView liveEmptyView;

    /**
     * Ends the refresh spinner whatever the outcome. A refresh with anchors removes the
     * empty-state header and then replaces the list. A refresh with none keeps the previous items
     * until recommendations arrive.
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
                // For load-more, a null or empty page marks the end of paging. Otherwise the page
                // is passed with the existing items to removeDuplicates and then appended.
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

    public static FollowPartyFragment newInstance() {
        return new FollowPartyFragment();
    }

    private void onRecommendLoaded(BaseResponse<List<Anchor>> anchors) {
        if (anchors.isOk()) {
            List<Anchor> anchorList = anchors.getData();
            // Checks the total header count, so liveEmptyView is attached once no matter how many
            // empty refreshes occur.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(liveEmptyView);
            }
            // With no recommendations either, the recommend section is hidden and the list
            // emptied, so only the header shows.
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

    private void onPartyResponse(boolean isRefresh, BaseResponse<List<Anchor>> anchors) {
        onAnchorsLoaded(isRefresh, anchors);
    }

    private void loadRecommendAnchors() {
        // Asks for the first 10 recommended party anchors from offset 0, independent of
        // requestData's paging offset.
        anchorViewModel.getRecommendAnchors("party", 0, 10).observe(FollowPartyFragment.this, FollowPartyFragment.this::onRecommendLoaded);
    }

    @Override
    protected List<Anchor> getAnchorList() {
        return adapter.getData();
    }

    @Override
    protected void requestData(boolean isRefresh) {
        anchorViewModel.getFollowAnchors("party", offset, pageSize).observe(this, response -> onPartyResponse(isRefresh, response));
    }

    @Override
    protected boolean isLazyParentEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Skips rapid repeat taps and missing items. It subscribes to the room or live topic and
        // then plays with source value 122.
        if (AntiShakeUtil.isFastClick(view)) return;
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (null == anchor) return;
        //直播就走直播Topic， 房间就走房间Topic
        if (anchor.getLive().Room()) {
            TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        } else {
            TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
        }
        playWithSource(position, 122);
    }



    @Override
    protected void initLazyView(View PageView) {
        super.initLazyView(PageView);
        // Created only here; the load callbacks dereference liveEmptyView without a null check.
        liveEmptyView = new LiveEmptyView(getContext());
        liveEmptyView.updateTexts(getString(R.string.none_followed_anchor),null,getString(R.string.recommend));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new PartyAdapter();
    }
}
