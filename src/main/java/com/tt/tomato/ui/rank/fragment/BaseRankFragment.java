/*
 * Shows a paged gift ranking, with the top three entries on a podium header and the rest in a
 * load-more RecyclerView. initData reads country, tid, the contribution flag and the period from
 * arguments or saved state, and the flag also picks the layout in getContentLayoutId. loadLazyData
 * builds the adapter and the empty and error views, then requests the first page. Each request
 * asks GiftViewModel for sent or received ranks and routes the reply through handleRankResponse to
 * updateRankList or showLoadResult. The page, offset and pageSize fields hold shared paging state
 * that refreshFirstPage resets, which also happens when a country-change event arrives.
 */
package com.tt.tomato.ui.rank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.RankCountryChangedEvent;
import com.tt.tomato.data.model.RankPeriod;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.rank.adapter.RankAdapter;
import com.tt.tomato.ui.rank.dialog.RankDialog;
import com.tt.tomato.ui.rank.widget.RankPodiumView;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseRankFragment extends LazyFragment {


    /**
     * Filled by ButterKnife in initLazyView and set back to null by the unbinder in onDestroyView.
     */
    @BindView(R.id.rank_podium)
    RankPodiumView mHeaderView;

    @BindView(R.id.rank_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.rank_rv_rank)
    RecyclerView mRankRv;

    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;

    private Unbinder unbinder;

    private Context context;

    /**
     * True only when the parent fragment is a RankDialog; passed on to the adapter.
     */
    private boolean inDialog;

    private String country;
    /**
     * Zero means no target id: requestRank sends null instead.
     */
    private long tid;
    private boolean contribution;
    private RankPeriod period;

    private EmptyView emptyView;
    private NetErrorView netErrorView;
    private RankAdapter adapter;

    /**
     * Zero-based page index; offset is always derived as page * pageSize, so page 2 gives offset
     * 60.
     */
    private int page;
    private int offset;
    private int pageSize = 30;



    /**
     * Runs on the main thread for events posted while registered, between initData and
     * onDestroyView; replaces the country and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        country = event.getCountry();
        refreshFirstPage();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so a destroyed view gets no further country
        // events.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Needs contribution already read in initData, or the revenue layout is always chosen.
        return contribution ? R.layout.fragment_base_rank_gifter : R.layout.fragment_base_rank_revenue;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        context = getActivity();
        // Checked once here; the adapter built later keeps this value.
        inDialog = getParentFragment() instanceof RankDialog;
        Bundle bundle = getArguments();
        // Arguments win over saved state, and createFragment always sets them. rank_period must
        // hold the name of a RankPeriod constant, or valueOf throws.
        if (bundle != null) {
            country = bundle.getString("country");
            tid = bundle.getLong("tid");
            contribution = bundle.getBoolean("rank_contribution");
            period = RankPeriod.valueOf(bundle.getString("rank_period"));
        } else if (savedInstanceState != null) {
            country = savedInstanceState.getString("country");
            tid = savedInstanceState.getLong("tid");
            contribution = savedInstanceState.getBoolean("rank_contribution");
            period = RankPeriod.valueOf(savedInstanceState.getString("rank_period"));
        }
        // Scoped to this fragment, so the ViewModels last as long as the fragment does.
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("country", country);
        outState.putLong("tid", tid);
        outState.putBoolean("rank_contribution", contribution);
        // Needs period to be non-null, which holds once initData has read it.
        outState.putString("rank_period", period.name());
    }

    @Override
    protected void initLazyView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    protected void loadLazyData() {
        // The spinner stays on until handleRankResponse gets the first reply.
        mRefreshSl.setRefreshing(true);
        adapter = new RankAdapter(contribution, inDialog);
        // Lets the header still show while the empty view is displayed.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this::onLoadMore);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mRankRv.setLayoutManager(new LinearLayoutManager(context));
        adapter.bindToRecyclerView(mRankRv);
        // 有底导航
        if (getActivity() instanceof MainActivity) {
            // 设置padding
            mRankRv.setPadding(0, 0, 0, DensityUtil.dpToPx(64));
        }
        // Pull-to-refresh reloads from page 0, not the current page.
        mRefreshSl.setOnRefreshListener(this::refreshFirstPage);
        // 空view
        emptyView = new EmptyView(context);
        emptyView.setImage(0);
        emptyView.setTipsAndColor(R.string.undermanned, -1);
        setupEmptyLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRetry);
        // 异常view
        netErrorView = new NetErrorView(context);
        netErrorView.setImage(0);
        netErrorView.setTipsWithColor(R.string.network_unavailable, -1);
        setupEmptyLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);
        mHeaderView.setOnRankClickListener(this::onHeaderRankClick);
        // First request, with offset 0 and pageSize 30 from the field defaults.
        requestRank(true);
    }

    /**
     * tid is fixed at 0, so these fragments are never filtered by a target id.
     */
    public static BaseRankFragment newInstance(String country, boolean contribution, RankPeriod period) {
        return createFragment(country, 0L, contribution, period);
    }

    /**
     * Keys must match those read in initData and written in onSaveInstanceState.
     */
    private static BaseRankFragment createFragment(String country, long tid, boolean contribution, RankPeriod period) {
        Bundle bundle = new Bundle();
        bundle.putString("country", country);
        bundle.putLong("tid", tid);
        bundle.putBoolean("rank_contribution", contribution);
        bundle.putString("rank_period", period.name());
        BaseRankFragment fragment = new BaseRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for both the empty view and the network error view: full width, 60dp below the top,
     * content centred.
     */
    private void setupEmptyLayout(LinearLayoutCompat emptyLayout) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dpToPx(60);
        emptyLayout.setLayoutParams(layoutParams);
        emptyLayout.setGravity(Gravity.CENTER);
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // Pre-increments before use: from page 0 this asks for page 1 at offset 30, then page 2 at
        // offset 60.
        offset = ++page * pageSize;
        requestRank(false);
    }
    /**
     * Header and list appear only after data is set. The sticky post also reaches subscribers that
     * register later.
     */
    private void showRankContent() {
        // 数据填充完成之后，显示内容
        mHeaderView.setVisibility(View.VISIBLE);
        mRankRv.setVisibility(View.VISIBLE);
        EventService.postSticky(EventType.RANK_DATA_LOADED);
    }


    /**
     * Ignores clicks on anything but the avatar and positions with no item; reads from the field
     * adapter, not the parameter.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GiftRank giftRank = this.adapter.getItem(position);
        if (giftRank == null || view.getId() != R.id.item_rank_av_avatar) {
            return;
        }
        onRankAvatarClick(giftRank);
    }

    private void onRankAvatarClick(GiftRank giftRank) {

        // Opens the live or room only when the user is not broadcasting and the entry has live
        // data; otherwise opens the profile.
        if (!LivePushActivity.liveActive && giftRank.getLive() != null) {
            openLiveOrRoom(giftRank);
        } else {
            openPersonalInfo(giftRank);
        }
    }

    private void openPersonalInfo(GiftRank giftRank) {

        UserBase user = giftRank.getUser();
        startActivity(PersonalInfoActivity.createIntent(context, user.getUid()));
    }

    /**
     * Podium clicks follow the same routing as list avatars; the index is not used.
     */
    private void onHeaderRankClick(int index, GiftRank giftRank) {
        onRankAvatarClick(giftRank);
    }


    /**
     * Shows the spinner first, because refreshFirstPage does not turn it on.
     */
    private void onEmptyRetry(View view) {
        mRefreshSl.setRefreshing(true);
        refreshFirstPage();
    }

    private void onNetErrorRetry(View view) {
        mRefreshSl.setRefreshing(true);
        refreshFirstPage();
    }

    /**
     * Restores all paging state, including pageSize, before asking for the first page again.
     */
    private void refreshFirstPage() {
        page = 0;
        offset = 0;
        pageSize = 30;
        requestRank(true);
    }


    /**
     * Callback for sent-gift ranks; it handles replies exactly like onRankLoaded.
     */
    private void onTidRankLoaded(boolean refresh, BaseResponse<List<GiftRank>> response) {
        handleRankResponse(refresh, response);
    }

    private void onRankLoaded(boolean refresh, BaseResponse<List<GiftRank>> response) {
        handleRankResponse(refresh, response);
    }

    private void handleRankResponse(boolean refresh, BaseResponse<List<GiftRank>> response) {
        // The spinner stops whether the request succeeded or failed.
        mRefreshSl.setRefreshing(false);
        if (!response.isOk()) {
            showLoadResult(refresh);
            return;
        }
        updateRankList(refresh, response);
    }


    private void requestRank(boolean refresh) {
        // Maps the 0 sentinel to null so no target id is sent.
        Long tid = this.tid != 0L ? Long.valueOf(this.tid) : null;
        if (contribution) {
            // Each call attaches a new observer tied to this fragment's lifecycle; the lambda
            // captures refresh so the reply knows whether to replace or append.
            giftViewModel.fetchSentGiftRanks(country, tid, period, offset, pageSize)
                    .observe(this, response -> onTidRankLoaded(refresh, response));
        } else {
            giftViewModel.fetchReceivedGiftRanks(country, tid, period, offset, pageSize)
                    .observe(this, response -> onRankLoaded(refresh, response));
        }
    }

    private void updateRankList(boolean refresh, BaseResponse<List<GiftRank>> response) {
        List<GiftRank> ranks = response.getData();
        if (refresh) {
            // Empty first page: the list shows the empty view, and the podium keeps whatever ranks
            // it had.
            if (ranks == null || ranks.isEmpty()) {
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            } else {
                int size = ranks.size();
                // Over three entries: for 30 rows the podium gets indexes 0 to 2 and the list gets
                // 27. Load-more turns off if those rows do not fill the screen.
                if (size > 3) {
                    // 前三名显示在领奖台上
                    mHeaderView.setRanks(ranks.subList(0, 3));
                    adapter.setNewData(ranks.subList(3, size));
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    // One to three entries all go on the podium, and the list below shows the
                    // empty view.
                    mHeaderView.setRanks(ranks);
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                }
            }
        } else {
            // An empty next page ends load-more; otherwise rows are appended and the footer is
            // reset for the next page.
            if (ranks == null || ranks.isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(ranks);
                adapter.loadMoreComplete();
            }
        }
        // Posted to the header's queue, so it runs after the data changes above are handled.
        mHeaderView.post(this::showRankContent);
    }

    private void showLoadResult(boolean refresh) {
        // A failed refresh swaps in the network error view. A failed next page rolls page back (2
        // to 1) so the next load-more asks again for page 2 at offset 60.
        if (refresh) {
            // The error view shows inside the list, which starts hidden until data comes.
            mRankRv.setVisibility(View.VISIBLE);
            adapter.setEmptyView(netErrorView);
            adapter.setNewData(null);
        } else {
            page--;
            adapter.loadMoreFail();
        }
        // Posted on failure too, so subscribers hear once per request whatever the outcome.
        mHeaderView.post(() -> EventService.postSticky(EventType.RANK_DATA_LOADED));
    }


    private void openLiveOrRoom(GiftRank giftRank) {
        // getLive is non-null here because onRankAvatarClick checked it. Room type needs both
        // Room() and inRoom(); any other case opens as LIVE.
        if (giftRank.getUser() != null) {
            PageRouter.LIVE_TYPE liveType;
            if (giftRank.getLive().Room() && giftRank.getLive().inRoom()) {
                liveType = PageRouter.LIVE_TYPE.ROOM;
            } else {
                liveType = PageRouter.LIVE_TYPE.LIVE;
            }
            PageRouter.enterLiveOrRoom(context, this,
                    giftRank.getRealUid(), liveType);
        }
    }
}
