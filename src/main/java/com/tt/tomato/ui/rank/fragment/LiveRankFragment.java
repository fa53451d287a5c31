/*
 * Shows one paged gift ranking list, either the sent-gift or the received-gift ranking chosen by a
 * flag, filtered by streamer, country and period. initData reads these filters from the arguments
 * or from saved state. The lazy first load, pull-to-refresh, the empty view's button and a
 * country-change event all call fetchRanks with refresh=true, while the adapter's load-more
 * callback advances page and offset and calls it with refresh=false. Both ranking requests end in
 * handleRankResult, which puts the first three entries of a refresh into a header view and the
 * rest into the list, or shows the empty or error view. Follow and avatar taps from the list rows
 * and from the header go through followUser and onRankItemClick.
 */
package com.tt.tomato.ui.rank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.RankCountryChangedEvent;
import com.tt.tomato.data.model.RankPeriod;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.rank.adapter.RankLiveAdapter;
import com.tt.tomato.ui.rank.dialog.RankDialog;
import com.tt.tomato.ui.rank.widget.LiveRankTopView;
import com.tt.tomato.ui.rank.widget.RankTopView;
import com.tt.tomato.ui.widget.empty.CommonEmptyView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRankFragment extends LazyFragment {
    /**
     * Starting page size, and the value refreshList puts back into pageSize.
     */
    private static final int DEFAULT_PAGE_SIZE = 30;

    @BindView(R.id.rank_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.rank_rv_rank)
    RecyclerView mRankRv;

    private Context context;
    private boolean inRankDialog;
    private String country;
    private long tid;
    private boolean rankContribution;
    private RankPeriod rankPeriod;

    /**
     * page counts load-more steps from zero, and offset is the start index sent with each request,
     * kept equal to page * pageSize; page 2 with size 30 asks from offset 60.
     */
    private int page;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int offset;

    private Unbinder unbinder;

    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;

    private RankLiveAdapter adapter;

    private CommonEmptyView emptyView;

    private LiveRankTopView topView;

    /**
     * A failed refresh hides the header and empties the list so the empty view shows its
     * network-error text. A failed load-more moves page back by one so the next load-more asks for
     * the same page again, and tells the adapter the load failed.
     */
    private void showLoadError(boolean refresh) {

        if (refresh) {
            topView.setVisibility(View.GONE);
            emptyView.showNetworkError(getString(R.string.network_unavailable));
            emptyView.setContentGravity(Gravity.CENTER);
            adapter.setNewData(null);
        } else {
            page -= 1;

            adapter.loadMoreFail();
        }
    }

    /**
     *
     * @param tid
     *            主播Uid
     * @param rankContribution
     *            贡献榜或者收益榜
     */
    public static LiveRankFragment newInstance(long tid, boolean rankContribution, RankPeriod rankTimeSpan) {
        // No country is passed here; onRankCountryChanged can set one later.
        return createInstance(null, tid, rankContribution, rankTimeSpan);
    }

    private void loadNextPage() {
        page++;
        // Example with the default size: after the first page, page becomes 1 and offset 30.
        offset = page * pageSize;

        fetchRanks(false);
    }



    private void fetchRanks(boolean refresh) {
        // A tid of 0 is sent as null, so the request carries no streamer id.
        Long streamerUid = tid != 0 ? tid : null;

        if (rankContribution) { // 贡献榜
            // Both branches observe LiveData tied to this fragment's lifecycle and end in
            // handleRankResult; only the view-model call differs.
            giftViewModel.fetchSentGiftRanks(country, streamerUid, rankPeriod, offset, pageSize).observe(this,
                    response -> onRankLoaded(refresh, response));
        } else { // 收益榜
            giftViewModel.fetchReceivedGiftRanks(country, streamerUid, rankPeriod, offset, pageSize).observe(this,
                    response -> onRankResponse(refresh, response));
        }
    }

    private void onRankResponse(boolean refresh, BaseResponse response) {
        handleRankResult(refresh, response);
    }

    private void openUserInfo(GiftRank rank) { // 点击 jump to 去个人页
        UserBase user = rank.getUser();
        startActivity(PersonalInfoActivity.createIntent(context, user.getUid()));
    }

    // 点击关注
    private void followUser(GiftRank rank, int position, boolean isTopRank) {
        UserBase user = rank.getUser();

        // The result decides whether the header entry or a list row is shown as followed.
        relationViewModel.follow(true, user.getUid())
                .observe(this, response -> onFollowResult(isTopRank, position, rank, response));
    }

    private void onFollowResult(boolean isTopRank, int position, GiftRank rank, BaseResponse response) {
        // On failure the response code is shown as a toast and the UI is left as it was.
        if (!response.isOk()) {
            ToastUtil.showShortToast(context, response.getCode());
            return;
        }

        // Header entries are not adapter items, so they are updated through the top view's
        // markFollowed.
        if (isTopRank) {
            if (topView != null) {
                topView.markFollowed(position);
            }

            return;
        }

        Relation relation = rank.getRelation();

        if (relation == null) {
            return;
        }

        relation.setFollow(true);

        // position indexes the data list, so the header count is added to reach the adapter row;
        // the true payload asks for a partial rebind of that row.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), true);
    }

    private void handleRankResult(boolean refresh, BaseResponse<List<GiftRank>> response) {
        // The spinner is stopped for every result, success or failure.
        mRefreshSl.setRefreshing(false);

        // The header is attached on the first refresh result only. Load-more results never add it,
        // and later refreshes find a header already present and do not add a second one.
        if (refresh && adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(topView);
        }

        if (!response.isOk()) {
            showLoadError(refresh);

            return;
        }

        applyRankData(refresh, response);


    }

    private void applyRankData(boolean refresh, BaseResponse<List<GiftRank>> response) {
        List<GiftRank> ranks = response.getData();

        if (refresh) {
            if (ranks == null || ranks.isEmpty()) {
                topView.setVisibility(View.GONE);
                emptyView.showNoContent(getString(R.string.undermanned));
                emptyView.setContentGravity(Gravity.CENTER);
                adapter.setNewData(null);
            } else {
                // Read before the header is made visible: if it was hidden (first load, or after
                // an empty or error state), the list is scrolled back so the header is in view.
                boolean shouldScrollToTop = topView.getVisibility() == View.GONE;

                topView.setVisibility(View.VISIBLE);

                int size = ranks.size();
                // Example: 33 entries put ranks 1 to 3 in the header and 30 in the list. Three or
                // fewer all go to the header, and the list is emptied with the empty view aligned
                // to the top below the header.
                if (size > 3) {
                    topView.setRanks(ranks.subList(0, 3));
                    adapter.setNewData(ranks.subList(3, size));
                    // Lets the adapter switch load-more off when the rows do not fill the
                    // RecyclerView.
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    topView.setRanks(ranks);
                    emptyView.showNoContent(getString(R.string.undermanned));
                    emptyView.setContentGravity(Gravity.TOP);
                    adapter.setNewData(null);
                }

                if (shouldScrollToTop) {
                    mRankRv.scrollToPosition(0);
                }
            }
        } else {
            // An empty load-more page marks the end of the list; otherwise the rows are appended
            // and the footer is made ready for the next load.
            if (ranks == null || ranks.isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(ranks);
                adapter.loadMoreComplete();
            }
        }

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the parameter of the same name hides the field.
        GiftRank rank = this.adapter.getItem(position);
        if (rank == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.item_rank_fl_avatar) {
            onRankItemClick(rank);
        } else if (id == R.id.item_rank_tv_follow) {
            followUser(rank, position, false);
        }
    }

    private void onRankItemClick(GiftRank rank) {
        // Opens the live room only when the entry has live info and LivePushActivity.liveActive is
        // false; in every other case it opens the user's profile.
        if (!LivePushActivity.liveActive && rank.getLive() != null) {
            openLive(rank);
        } else {
            openUserInfo(rank);
        }
    }

    /**
     * Stores all four filters under the keys that onSaveInstanceState and initData use. rankPeriod
     * must not be null, since its name() is stored.
     */
    private static LiveRankFragment createInstance(String country, long tid, boolean rankContribution,
                                            RankPeriod rankPeriod) {

        Bundle bundle = new Bundle();
        bundle.putString("country", country);
        bundle.putLong("tid", tid); // 主播Uid
        bundle.putBoolean("rank_contribution", rankContribution);
        bundle.putString("rank_period", rankPeriod.name());

        LiveRankFragment fragment = new LiveRankFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    // 直播间or房间
    private void openLive(GiftRank rank) {
        if (rank.getUser() == null) {
            return;
        }

        // The type is LIVE unless both Room() and inRoom() on the live info return true.
        PageRouter.LIVE_TYPE liveType = PageRouter.LIVE_TYPE.LIVE;
        if (rank.getLive().Room() && rank.getLive().inRoom()) {
            liveType = PageRouter.LIVE_TYPE.ROOM;
        }
        PageRouter.enterLiveOrRoom(context, this, rank.getRealUid(), liveType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in initData; unbind then clears the bound view fields.
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        // Takes the new country and reloads from the first page.
        country = event.getCountry();

        refreshList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the argument keys; initData reads them only when the fragment has no
        // arguments.
        outState.putString("country", country);
        outState.putLong("tid", tid); // 主播Uid
        outState.putBoolean("rank_contribution", rankContribution);
        outState.putString("rank_period", rankPeriod.name());
    }

    ///////// 生命周期
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_rank;
    }

    @Override
    protected void loadLazyData() {
        // The spinner is shown before the first fetch, and handleRankResult stops it.
        mRefreshSl.setRefreshing(true);
        fetchRanks(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);


        context = getActivity();

        // 判断当前fragment是否在对话框中
        inRankDialog = getParentFragment() instanceof RankDialog;

        Bundle arguments = getArguments();

        // Arguments take priority over saved state. RankPeriod.valueOf throws if the stored period
        // name is missing or unknown.
        if (arguments != null) {
            country = arguments.getString("country");
            tid = arguments.getLong("tid");
            rankContribution = arguments.getBoolean("rank_contribution");
            rankPeriod = RankPeriod.valueOf(arguments.getString("rank_period"));
        } else if (savedInstanceState != null) {
            country = savedInstanceState.getString("country");
            tid = savedInstanceState.getLong("tid");
            rankContribution = savedInstanceState.getBoolean("rank_contribution");
            rankPeriod = RankPeriod.valueOf(savedInstanceState.getString("rank_period"));
        }

        // Both view models are scoped to this fragment, so each ranking page gets its own
        // instances.
        giftViewModel = ViewModelProviders.of(LiveRankFragment.this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(LiveRankFragment.this).get(RelationViewModel.class);

    }
    @Override
    protected void initLazyView(View view) {
        unbinder = ButterKnife.bind(this, view);

        adapter = new RankLiveAdapter();
        // Lets the header and the empty view show at the same time, which the case of three or
        // fewer entries relies on.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mRankRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is bound to the RecyclerView before the load-more listener is given that
        // same RecyclerView.
        adapter.bindToRecyclerView(mRankRv);
        adapter.setOnLoadMoreListener(this::onLoadMore, mRankRv);
        mRefreshSl.setOnRefreshListener(this::refreshList);

        emptyView = new CommonEmptyView(context);
        emptyView.setLightStyle(false);
        emptyView.setOnRefreshListener(this::onRefreshClicked);
        adapter.setEmptyView(emptyView);

        // Created here, but added to the adapter only when the first refresh result arrives.
        topView = new LiveRankTopView(requireContext());
        topView.setOnRankClickListener(new RankTopView.OnRankClickListener() {
            @Override
            public void onRankItemClick(int rank, @NonNull GiftRank item) {
                openRankItem(LiveRankFragment.this, item);
            }

            @Override
            public void onRankFollowClick(int rank, @NonNull GiftRank item) {
                // The header's rank index is passed as the position that markFollowed later
                // receives, with isTopRank set to true.
                followRank(LiveRankFragment.this, item, rank, true);
            }

        });
    }

    // 刷新榜单数据
    private void refreshList() {
        // Resets paging so the fetch starts at offset 0 with the default size.
        page = 0;
        offset = 0;
        pageSize = DEFAULT_PAGE_SIZE;

        fetchRanks(true);
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void onRankLoaded(boolean refresh, BaseResponse response) {
        handleRankResult(refresh, response);
    }

    private void onRefreshClicked(View v) {
        mRefreshSl.setRefreshing(true);
        refreshList();
    }

    /**
     * Static helpers that the header's click listener uses to reach the private follow and open
     * methods.
     */
    static void followRank(LiveRankFragment fragment, GiftRank rank, int position, boolean topRank) {
        fragment.followUser(rank, position, topRank);
    }

    static void openRankItem(LiveRankFragment fragment, GiftRank rank) {
        fragment.onRankItemClick(rank);
    }
}
