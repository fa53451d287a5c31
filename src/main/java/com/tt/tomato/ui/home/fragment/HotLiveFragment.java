/*
 * Shows the hot live page: a header with a banner and a four-anchor grid, an optional horizontal
 * party strip, a paged two-column anchor grid below, and a sub-tab bar that filters the results.
 * The first page can arrive through the StartPreload LiveData observed in onViewCreated. Later
 * refreshes and pages go from requestData to anchorViewModel and end in handleResponse,
 * showBanners and showAnchors. showAnchors splits each first page between the header grid (first
 * four) and the main adapter, and getAnchorList rebuilds that same order for playback, or returns
 * the party list when lastClickSource is 17. Sub-tab state lives in selectedSubTab and
 * subTabCategories, where slot 1 can hold one sub-tab taken from another category through the
 * dialog.
 */
package com.tt.tomato.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.EmptyAnchor;
import com.tt.tomato.data.model.LiveHotData;
import com.tt.tomato.data.model.SubTabCategory;
import com.tt.tomato.data.model.TabCategory;
import com.tt.tomato.event.MainTabEvent;
import com.tt.tomato.loader.BannerLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.home.adapter.HotPartyAdapter;
import com.tt.tomato.ui.home.adapter.LiveAdapter;
import com.tt.tomato.ui.home.adapter.SubTabCategoryAdapter;
import com.tt.tomato.ui.home.dialog.TabCategoryDialog;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.TabCategoryView;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class HotLiveFragment extends BaseLiveFragment {

    @BindView(R.id.live_ll_sub_tab_category_root)
    LinearLayoutCompat mSubTagCategoryRootLl;
    @BindView(R.id.live_rv_sub_tab_category)
    RecyclerView mSubTabCategoryRv;
    @BindView(R.id.live_iv_sub_tab_category_more)
    AppCompatImageView mMoreIv;
    @BindView(R.id.live_hot_party)
    ConstraintLayout mHotPartyCl;
    @BindView(R.id.live_rv_party)
    RecyclerView mHotPartyRv;

    private LinearLayoutManager subTabLayoutManager;

    private SubTabCategoryAdapter subTabAdapter;
    private LiveAdapter liveAdapter;
    private HotPartyAdapter hotPartyAdapter;

    /**
     * Working copy of the first category's sub-tabs, so inserting or replacing at slot 1 leaves
     * the list from the app config untouched.
     */
    private List<SubTabCategory> subTabCategories;
    private List<TabCategory> tabCategories;
    private View headerView;

    private Banner bannerView;
    private List<com.tt.tomato.data.model.Banner> banners;
    /**
     * Null when no tab config exists; requestData then uses the unfiltered hot endpoint.
     */
    private SubTabCategory selectedSubTab;

    /**
     * Set to 11 by grid clicks and 17 by party clicks; getAnchorList reads it to decide which list
     * backs playback.
     */
    private int lastClickSource;

    public static HotLiveFragment newInstance() {
        return new HotLiveFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // While the startup preload is still running, the spinner is shown here and loadLazyData
        // skips its own refresh, so the preloaded result fills the first page.
        if (StartPreload.Companion.getInstance().isHotDataPreloading()) {
            prepareRefresh();
            mRefreshSl.setRefreshing(true);
        }
        // Bound to the view lifecycle so the observer is dropped when the view is destroyed, not
        // when the fragment is.
        StartPreload.Companion.getInstance().getHotLiveData().observe(getViewLifecycleOwner(), this::onHotDataLoaded);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hot_live;
    }

    @Override
    protected List<Anchor> getAnchorList() {
        List<Anchor> anchors = new ArrayList<>();
        // Party clicks pass the party-list index to playWithSource, so the list returned must be
        // that list without the trailing placeholder tile added in showAnchors.
        if (lastClickSource == 17) {
            anchors.addAll(hotPartyAdapter.getData());
            //去掉末尾的EmptyAnchor
            anchors.remove(anchors.size() - 1);
        } else {
            // Header anchors come first, matching the offset onItemClick adds. For example, with 4
            // header anchors and 6 grid anchors, grid position 2 maps to index 6 here.
            if (!liveAdapter.getData().isEmpty())
                anchors.addAll(liveAdapter.getData());
            anchors.addAll(adapter.getData());
        }
        return anchors;
    }

    @Override
    protected void requestData(boolean refresh) {
        if (selectedSubTab == null) {
            // Both branches end in handleResponse; only the endpoint differs, with the category
            // key added when a sub-tab is selected.
            anchorViewModel.getHotAnchors("", offset, pageSize).observe(this, response -> handleResponse(refresh, response));
        } else {
            anchorViewModel.getHotAnchorsByCategory("", selectedSubTab.getKey(), offset, pageSize).observe(this, response -> onSubTabLiveResponse(refresh, response));
        }
    }

    private void onSubTabLiveResponse(boolean refresh, BaseResponse<LiveHotData> response) {
        handleResponse(refresh, response);
    }

    private void handleResponse(boolean refresh, BaseResponse<LiveHotData> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            LiveHotData data = response.getData();
            if (refresh) {
                // Banners are replaced only on refresh, so loading more pages keeps the current
                // carousel.
                showBanners(data);
            }
            showAnchors(refresh, response.getData());
        } else {
            showLoadError(refresh);
        }
    }

    private void showLoadError(boolean refresh) {
        if (refresh) {
            // On a failed refresh the whole header is hidden so only the network-error view shows.
            headerView.setVisibility(View.GONE);
            adapter.setEmptyView(getNetErrorView(getContext()));
            adapter.setNewData(null);
        } else {
            // Undoes the page step taken for this load-more request, so the next attempt asks for
            // the same page again.
            page--;
            adapter.loadMoreFail();
        }
    }

    private void showAnchors(boolean refresh, LiveHotData data) {
        List<Anchor> anchors = data.getAnchors();
        if (refresh) {
            if (anchors == null || anchors.isEmpty()) {
                headerView.setVisibility(View.GONE);
                adapter.setEmptyView(getEmptyView(getContext()));
                adapter.setNewData(null);
            } else {
                headerView.setVisibility(View.VISIBLE);
                // The first four anchors fill the header grid and the rest go to the main adapter.
                // For example, 10 anchors give header 0–3 and grid 4–9, while 3 anchors all go to
                // the header and leave the grid empty.
                if (anchors.size() <= 4) {
                    liveAdapter.setNewData(anchors);
                    // Clearing the empty view's children keeps an empty or error placeholder from
                    // showing under a filled header when the grid has no items.
                    if (adapter.getEmptyView() != null) {
                        ((ViewGroup)adapter.getEmptyView()).removeAllViews();
                    }
                    adapter.setNewData(null);
                } else {
                    // Sublists are copied into new lists so each adapter holds its own list,
                    // independent of the response list.
                    liveAdapter.setNewData(new ArrayList<>(anchors.subList(0, 4)));
                    adapter.setNewData(new ArrayList<>(anchors.subList(4, anchors.size())));
                }
            }
            // Stops load-more from firing when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();


            List<Anchor> partyAnchors = data.getPartyAnchors();
            if (partyAnchors == null || partyAnchors.isEmpty()) {
                mHotPartyCl.setVisibility(View.GONE);
            } else {
                // A trailing tile, of item type -1, is appended to a copy of the party list.
                // onHotPartyClick treats it as the link to main tab 1.
                partyAnchors = new ArrayList<>(partyAnchors);
                partyAnchors.add(new EmptyAnchor());
                mHotPartyCl.setVisibility(View.VISIBLE);
                hotPartyAdapter.setNewData(partyAnchors);
            }
        } else {
            if (anchors != null && !anchors.isEmpty()) {
                //排重
                List<Anchor> temp = new ArrayList<>();
                // New page items are checked against both the header grid and the main grid, since
                // a first page is split across the two.
                temp.addAll(liveAdapter.getData());
                temp.addAll(adapter.getData());
                removeDuplicates(temp, anchors);

                adapter.addData(anchors);
                adapter.loadMoreComplete();
            } else {
                // An empty or missing page ends paging.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Also used by initLiveList, so the header grid has the same two columns as the main grid.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected void loadLazyData() {
        // Returns early if the view is not built yet, or while the preload is running before the
        // first lazy load has happened; in that case onHotDataLoaded delivers the first page.
        if (mRefreshSl == null || StartPreload.Companion.getInstance().isHotDataPreloading() && !lazyLoaded) {
            return;
        }
        refreshData();
    }

    @Override
    protected void initLazyView(View view) {
        super.initLazyView(view);
        // The header must exist before any data arrives, because showAnchors and showLoadError
        // change its visibility.
        headerView = createHeaderView();
        adapter.addHeaderView(headerView);

        initSubTabList();
        initHotParty();

        tabCategories = StartPreload.Companion.getInstance().loadAppConfs().getTabCategories();
        if (tabCategories != null && !tabCategories.isEmpty()) {
            // Index tagging must run before the sub-tab list is used, since switchSubTab tells
            // categories apart by this index.
            bindTabCategoryIndex();
            mSubTagCategoryRootLl.setVisibility(View.VISIBLE);
            subTabCategories = new ArrayList<>(tabCategories.get(0).getSubTabCategories());
            // Requires the first category to have at least one sub-tab; the first one starts
            // selected and filters the first request.
            selectedSubTab = subTabCategories.get(0);
            selectedSubTab.setSelected(true);
            subTabAdapter.setNewData(subTabCategories);
        } else {
            mSubTagCategoryRootLl.setVisibility(View.GONE);
        }
    }

    private void bindTabCategoryIndex() {
        // Stores each sub-tab's category position on the sub-tab itself, e.g. sub-tabs of the
        // third category get index 2.
        for (int i = 0; i < tabCategories.size(); i++) {
            List<SubTabCategory> subTabs = tabCategories.get(i).getSubTabCategories();
            for (SubTabCategory subTab : subTabs) {
                subTab.setTabCategoryIndex(i);
            }
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        if (AntiShakeUtil.isFastClick(view)) {
            return;
        }
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (anchor != null) {
            lastClickSource = 11;
            if (anchor.getLive().Room()) {
                TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
            } else {
                TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
            }
            // Shifts the grid position past the header anchors so it indexes the combined list
            // built by getAnchorList.
            int relativePosition = position;
            if (!liveAdapter.getData().isEmpty()) {
                relativePosition += liveAdapter.getData().size();
            }
            playWithSource(relativePosition, 11);
        }
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_hot, null);
        initLiveList(header);
        initBanner(header);

        return header;
    }

    private void initLiveList(View headerView) {
        RecyclerView rvLive = headerView.findViewById(R.id.header_rv_anchor);
        rvLive.setLayoutManager(createLayoutManager());
        liveAdapter = new LiveAdapter();
        liveAdapter.bindToRecyclerView(rvLive);
        liveAdapter.setOnItemClickListener(this::onHotPartyClickLive);
        liveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
        rvLive.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // Reads the first cover image once it has a real size, saves it to StartPreload,
                // and then removes the listener so the measurement happens only once.
                BaseViewHolder viewHolder = (BaseViewHolder)rvLive.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    AppCompatImageView imageView = viewHolder.getView(R.id.item_live_iv_cover);
                    int width = imageView.getWidth();
                    int height = imageView.getHeight();
                    StartPreload.Companion.getInstance().saveAnchorCoverWidth(width, height);
                    rvLive.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    private void initHotParty() {
        mHotPartyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotPartyAdapter = new HotPartyAdapter(null);
        hotPartyAdapter.bindToRecyclerView(mHotPartyRv);
        hotPartyAdapter.setOnItemClickListener(this::onHotPartyClick);
    }

    private void onHotPartyClick(BaseQuickAdapter adapter, View view, int position) {
        if (AntiShakeUtil.isFastClick(view)) {
            return;
        }
        Anchor anchor = hotPartyAdapter.getItem(position);
        if (anchor != null) {
            //末尾的EmptyAnchor，切换到主页对应的tab
            if (anchor.getItemType() == -1) {
                EventBus.getDefault().post(new MainTabEvent(1));
                return;
            }
            lastClickSource = 17;
            if (anchor.getLive().Room()) {
                TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
            } else {
                TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
            }
            playWithSource(position, 17);
        }
    }

    private void onHotPartyClickLive(BaseQuickAdapter adapter, View view, int position) {
        if (AntiShakeUtil.isFastClick(view)) {
            return;
        }
        Anchor anchor = liveAdapter.getItem(position);
        if (anchor != null) {
            lastClickSource = 11;
            if (anchor.getLive().Room()) {
                TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
            } else {
                TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
            }
            // With no sub-tab the header index matches getAnchorList directly; with a sub-tab
            // selected the tap opens live search for that category key instead.
            if (selectedSubTab == null) {
                playWithSource(position, 11);
            } else {
                openLiveSearch(position, selectedSubTab.getKey());
            }
        }
    }

    private void initBanner(View headerView) {
        bannerView = headerView.findViewById(R.id.header_banner);
        bannerView.addBannerLifecycleObserver(this);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Banner keeps a 345:80 aspect ratio at screen width minus 32dp. For example, a 1080px
        // screen at density 3 gives width 1080−96=984 and height 984*80/345=228.
        int width = ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(32);
        int height = width * 80 / 345;
        layoutParams.width = width;
        layoutParams.height = height;
        bannerView.requestLayout();
        bannerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bannerView.setIndicator(new CircleIndicator(getContext()));
        bannerView.setAdapter(new BannerLoader(getContext()));
        bannerView.setOnBannerListener((OnBannerListener<String>) this::onBannerClick);
    }

    private void onBannerClick(String pic, int position) {
        // The position indexes banners because showBanners builds the image list in the same
        // order; the bounds check ignores clicks that do not match a stored banner.
        if (banners == null || banners.isEmpty() || position >= banners.size()) return;
        PageRouter.navigateFragmentDefault(this, banners.get(position).getDeeplink());
    }

    private void initSubTabList() {
        initMoreButton();
        RecyclerView.ItemDecoration itemDecoration = new LinearItemDecoration(getContext(),
                LinearLayout.HORIZONTAL, DensityUtil.dp2px(8), getResources().getColor(R.color.transparent));
        mSubTabCategoryRv.addItemDecoration(itemDecoration);
        subTabLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mSubTabCategoryRv.setLayoutManager(subTabLayoutManager);
        subTabAdapter = new SubTabCategoryAdapter();
        subTabAdapter.bindToRecyclerView(mSubTabCategoryRv);
        subTabAdapter.setOnItemClickListener(this::onSubTabItemClick);
    }

    private void initMoreButton() {
        mMoreIv.setOnClickListener(v -> showTabCategoryDialog(v));
    }

    private void showTabCategoryDialog(View v) {
        if (tabCategories == null || tabCategories.isEmpty()) return;
        TabCategoryDialog dialog = TabCategoryDialog.Companion.newInstance(tabCategories,
                new TabCategoryView.OnSubTabCategoryClickListener() {
            @Override
            public void onSubTabCategoryClick(int position, SubTabCategory category) {
                switchSubTab(position, category);
            }
        });
        dialog.show(getParentFragmentManager(), "TabCategoryDialog");
    }

    private void onSubTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the tab that is already selected does nothing. Otherwise the selection flag
        // moves, both rows are redrawn with a payload, the bar scrolls, and data reloads for the
        // new key.
        int oldPosition = subTabCategories.indexOf(selectedSubTab);
        if (oldPosition != position) {
            selectedSubTab.setSelected(false);
            subTabAdapter.notifyItemChanged(oldPosition, selectedSubTab);
            selectedSubTab = subTabCategories.get(position);
            selectedSubTab.setSelected(true);
            subTabAdapter.notifyItemChanged(position, selectedSubTab);
            scrollSubTabTo(position);
            refreshData();
        }
    }

    private void switchSubTab(int tabCategoryIndex, SubTabCategory category) {
        // Comparison is by reference; picking the already selected sub-tab in the dialog changes
        // nothing.
        if (selectedSubTab == category) return;
        // Reads subTabCategories.get(1) below, which requires at least two entries in the bar.
        int lastSelectedPosition = subTabCategories.indexOf(selectedSubTab);
        if (tabCategoryIndex == 0) {
            //位置1上是其他分类的子tab时，先移除
            if (subTabCategories.get(1).getTabCategoryIndex() != 0) {
                subTabCategories.remove(1);
                subTabAdapter.notifyItemRemoved(1);
                if (lastSelectedPosition > 1) lastSelectedPosition--;
            }
            selectedSubTab.setSelected(false);
            subTabAdapter.notifyItemChanged(lastSelectedPosition, selectedSubTab);
            selectedSubTab = category;
            selectedSubTab.setSelected(true);
            int newPosition = subTabCategories.indexOf(selectedSubTab);
            subTabAdapter.notifyItemChanged(newPosition, selectedSubTab);
            scrollSubTabTo(newPosition);
        } else {
            selectedSubTab.setSelected(false);
            subTabAdapter.notifyItemChanged(lastSelectedPosition, selectedSubTab);
            selectedSubTab = category;
            selectedSubTab.setSelected(true);
            //其他分类的子tab放在位置1上
            if (subTabCategories.get(1).getTabCategoryIndex() == 0) {
                subTabCategories.add(1, category);
                subTabAdapter.notifyItemInserted(1);
            } else {
                subTabCategories.set(1, category);
                subTabAdapter.notifyItemChanged(1);
            }
            scrollSubTabTo(1);
        }
        refreshData();
    }

    private void scrollSubTabTo(int position) {
        // The offset is half the bar's width, so the target tab's leading edge lands at the middle
        // of the bar.
        subTabLayoutManager.scrollToPositionWithOffset(position, mSubTabCategoryRv.getWidth() / 2);
    }

    private void onHotDataLoaded(LiveHotData data) {
        mRefreshSl.setRefreshing(false);
        // A null preload result is treated as a failed refresh.
        if (data == null) {
            showLoadError(true);
        } else {
            showBanners(data);
            showAnchors(true, data);
        }
    }

    private void showBanners(LiveHotData data) {
        List<com.tt.tomato.data.model.Banner> banners = data.getBanners();
        // Stored so onBannerClick can look up the deeplink for a clicked position.
        this.banners = banners;
        if (banners == null || banners.isEmpty()) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            List<String> imageUrlList = new ArrayList<>();
            for (com.tt.tomato.data.model.Banner banner : banners) {
                imageUrlList.add(banner.getImgUrl());
            }
            bannerView.setDatas(imageUrlList);
            bannerView.start();
        }
    }
}
