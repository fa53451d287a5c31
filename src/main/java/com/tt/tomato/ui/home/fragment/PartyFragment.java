/*
 * Shows party anchors in three tabs (all, video, voice) and runs a random match that plays an
 * animation, then enters the first matched room. Tab clicks change tabType and refresh.
 * requestData captures the tab at request time and drops responses that arrive after the tab
 * changed. Each applied response copies the adapter's list into allAnchors, videoAnchors or
 * voiceAnchors. matchType records which tab or match started playback, and getAnchorList combines
 * it with isMatching to build the anchor list, matched anchors first. startMatch clears the
 * previous candidates right after starting the animation, and onAllFinished reads whatever has
 * arrived by then.
 */
package com.tt.tomato.ui.home.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.home.activity.SearchActivity;
import com.tt.tomato.ui.home.adapter.PartyAdapter;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.ui.widget.AssetSvgaImageView;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PartyFragment extends BaseLiveFragment {

    @BindView(R.id.view_status_bar)
    View mStatusBarView;
    @BindView(R.id.live_tab_video)
    AppCompatRadioButton mTabVideo;
    @BindView(R.id.live_tab_party)
    AppCompatRadioButton mTabParty;
    @BindView(R.id.live_tab_audio)
    AppCompatRadioButton mTabAudio;

    /**
     * Built in showNoPartyTip during initLazyView, then reused as the header whenever a refresh
     * returns nothing.
     */
    private LiveEmptyView liveEmptyView;
    /**
     * null selects the all-parties tab, otherwise "video" or "voice". It is also the type sent to
     * getPartyAnchors.
     */
    private String tabType;
    /**
     * Set when a room is entered: 17 for all, 171 for video, 172 for voice. It is taken from
     * tabType or the match kind. Any other value makes getAnchorList return an empty list.
     */
    private int matchType;
    /**
     * Set true by startMatch and false by a list item tap. getAnchorList puts matched anchors
     * first only while true.
     */
    private Boolean isMatching;
    /**
     * Candidates from the last random match. null while a match request is pending, and replaced
     * only by a non-empty response.
     */
    private List<Anchor> matchedAnchors = new ArrayList<>();
    /**
     * Per-tab snapshots of the adapter list, refreshed after each applied response and kept across
     * tab switches.
     */
    private List<Anchor> allAnchors = new ArrayList<>();
    private List<Anchor> videoAnchors = new ArrayList<>();
    private List<Anchor> voiceAnchors = new ArrayList<>();

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new PartyAdapter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_party;
    }

    @Override
    protected void initLazyView(View view) {
        super.initLazyView(view);
        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);
        // Builds liveEmptyView here, before any request can return.
        showNoPartyTip();
    }

    @Override
    protected List<Anchor> getAnchorList() {
        List<Anchor> list = new ArrayList<>();
        // Example: matchType 171 while matching, with matched [A] and videoAnchors [A,B], gives
        // [A,B]: A first from the match, then B, with A skipped the second time. If videoAnchors
        // is empty, video anchors are picked out of allAnchors by their Live's voice flag instead.
        if (matchType == 17) {
            list.addAll(allAnchors);
        } else if (matchType == 171) {
            if (isMatching) {
                list.addAll(matchedAnchors);
            }
            if (videoAnchors == null || videoAnchors.isEmpty()) {
                ArrayList<Anchor> videoAll = new ArrayList<>();
                for (Anchor anchor : allAnchors) {
                    if (isMatching && matchedAnchors.contains(anchor)) {
                        continue;
                    }
                    Live live = anchor.getLive();
                    if (live != null && !live.isVoice()) {
                        videoAll.add(anchor);
                    }
                }
                list.addAll(videoAll);
            } else {
                for (Anchor anchor : videoAnchors) {
                    if (isMatching && matchedAnchors.contains(anchor)) {
                        continue;
                    }
                    list.add(anchor);
                }
            }
        } else if (matchType == 172) {
            if (isMatching) {
                list.addAll(matchedAnchors);
            }
            if (voiceAnchors == null || voiceAnchors.isEmpty()) {
                ArrayList<Anchor> audioAll = new ArrayList<>();
                for (Anchor anchor : allAnchors) {
                    if (isMatching && matchedAnchors.contains(anchor)) {
                        continue;
                    }
                    Live live = anchor.getLive();
                    if (live != null && live.isVoice()) {
                        audioAll.add(anchor);
                    }
                }
                list.addAll(audioAll);
            } else {
                for (Anchor anchor : voiceAnchors) {
                    if (isMatching && matchedAnchors.contains(anchor)) {
                        continue;
                    }
                    list.add(anchor);
                }
            }
        }
        return list;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @OnClick({R.id.iv_match_audio, R.id.iv_match_video, R.id.live_tab_audio,
            R.id.live_tab_party, R.id.live_tab_video, R.id.ll_search})
    void onClick(View view) {
        // Tab clicks refresh only when the tab actually changes, so tapping the current tab does
        // nothing.
        switch (view.getId()) {
            case R.id.live_tab_video:
                if (tabType == null || !tabType.equals("video")) {
                    tabType = "video";
                    requestData(true);
                }
                break;
            case R.id.live_tab_party:
                if (tabType != null) {
                    tabType = null;
                    requestData(true);
                }
                break;
            case R.id.live_tab_audio:
                if (tabType == null || !tabType.equals("voice")) {
                    tabType = "voice";
                    requestData(true);
                }
                break;
            case R.id.ll_search:
                startActivity(SearchActivity.newIntent(getActivity(), "party"));
                break;
            // The match buttons pass their kind string straight through as the random-anchor type.
            case R.id.iv_match_video:
                startMatch("video");
                break;
            case R.id.iv_match_audio:
                startMatch("voice");
                break;
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // A normal tap ends match mode before the fast-click check, so even a dropped tap clears
        // it.
        isMatching = false;
        if (AntiShakeUtil.isFastClick(view)) return;
        Anchor anchor = (Anchor) adapter.getItem(position);
        // tabType picks the code passed to playWithSource and saved in matchType, so getAnchorList
        // later builds the list for that same tab.
        if (tabType == null) {
            matchType = 17;
            enterRoom(anchor, position, 17);
        } else if (tabType.equals("video")) {
            matchType = 171;
            enterRoom(anchor, position, 171);
        } else if (tabType.equals("voice")) {
            matchType = 172;
            enterRoom(anchor, position, 172);
        }
    }

    /**
     * An empty refresh only shows the no-party header over an empty list. No recommended anchors
     * are fetched here.
     */
    private void onAnchorsLoaded(boolean pullToRefresh, BaseResponse<List<Anchor>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<Anchor> anchorList = response.getData();
            if (pullToRefresh) {
                if (anchorList == null || anchorList.isEmpty()) {
                    if (adapter.getHeaderLayoutCount() == 0) {
                        adapter.addHeaderView(liveEmptyView);
                    }
                    liveEmptyView.setRecommendVisibility(View.GONE);
                    adapter.setNewData(null);
                } else {
                    adapter.removeHeaderView(liveEmptyView);
                    adapter.setNewData(anchorList);
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (anchorList == null || anchorList.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    removeDuplicates(adapter.getData(), anchorList);
                    adapter.addData(anchorList);
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (pullToRefresh) {
                adapter.setEmptyView(getNetErrorView(getContext()));
                adapter.setNewData(null);
            } else {
                page--;
                adapter.loadMoreFail();
            }
        }
        // Runs after success and failure alike, so a failed refresh also empties the current tab's
        // snapshot.
        updateTabAnchors(tabType);
    }

    private void updateTabAnchors(String tabType) {
        if (adapter == null) {
            return;
        }
        if (tabType == null) {
            allAnchors.clear();
            allAnchors.addAll(adapter.getData());
        } else if (tabType.equals("video")) {
            videoAnchors.clear();
            videoAnchors.addAll(adapter.getData());
        } else if (tabType.equals("voice")) {
            voiceAnchors.clear();
            voiceAnchors.addAll(adapter.getData());
        }
    }

    @Override
    protected void requestData(boolean pullToRefresh) {
        // Captured so a response for a tab the user has since left is dropped. Without this, an
        // old tab's page could replace the new tab's list.
        final String requestTab = tabType;
        anchorViewModel.getPartyAnchors(tabType, offset, pageSize)
                .observe(this, response -> {
                    if (TextUtils.equals(requestTab, tabType)) {
                        onAnchorsLoaded(pullToRefresh, response);
                    }
                });
    }

    /**
     * Must run before any response arrives, because onAnchorsLoaded uses liveEmptyView without a null
     * check.
     */
    private void showNoPartyTip() {
        liveEmptyView = new LiveEmptyView(getContext());
        liveEmptyView.updateTexts(getString(R.string.none_party_anchor), null, null);
    }

    private void startMatch(final String matchType) {
        isMatching = true;
        MainActivity parent = (MainActivity) getActivity();
        // The animation plays while candidates load. onAllFinished uses whatever matchedAnchors
        // holds at that moment, and if the response has not arrived or was empty, it shows the
        // failure toast.
        parent.showFullSvga("svga/party_matching.svga", new AssetSvgaImageView.OnAssetSvgaListener() {

            @Override
            public void onAllFinished() {
                // Only the first candidate is used. Inside this method matchType is the kind
                // string, which shadows the int field, hence the PartyFragment.this qualifier.
                if (matchedAnchors != null && !matchedAnchors.isEmpty()) {
                    Anchor anchor = matchedAnchors.get(0);
                    if (matchType == null) {
                        PartyFragment.this.matchType = 17;
                        enterRoom(anchor, 0, 17);
                    } else if (matchType.equals("video")) {
                        PartyFragment.this.matchType = 171;
                        enterRoom(anchor, 0, 171);
                    } else if (matchType.equals("voice")) {
                        PartyFragment.this.matchType = 172;
                        enterRoom(anchor, 0, 172);
                    }
                } else {
                    ToastUtil.showLongToast(getContext(), R.string.party_matching_fail);
                }
            }

            @Override
            public void onItemFinished() {
            }

            @Override
            public void onError() {
                // Animation failure shows the same toast. The candidate request still runs and its
                // result is kept.
                ToastUtil.showLongToast(getContext(), R.string.party_matching_fail);
            }
        });
        loadMatchCandidates(matchType);
    }

    private void loadMatchCandidates(String matchType) {
        // Cleared first so onAllFinished cannot enter a room from a previous match's candidates.
        matchedAnchors = null;
        // Always page 0 with the base page size.
        anchorViewModel.getRandomAnchors(matchType, 0, pageSize)
                .observe(this, response -> onMatchResponse(response));
    }

    private void onMatchResponse(BaseResponse<List<Anchor>> response) {
        // Failed or empty responses leave matchedAnchors null, so onAllFinished shows the failure
        // toast.
        if (response.isOk()) {
            List<Anchor> anchorList = response.getData();
            if (anchorList != null && !anchorList.isEmpty()) {
                matchedAnchors = anchorList;
            }
        }
    }

    /**
     * Every entry subscribes to the room topic without checking the live type. The int code is
     * passed through to playWithSource, and a null anchor enters nothing.
     */
    private void enterRoom(Anchor anchor, int position,
                           int matchType) {
        if (anchor == null) return;
        TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        playWithSource(position, matchType);
    }
}
