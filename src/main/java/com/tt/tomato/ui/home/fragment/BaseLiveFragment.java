/*
 * Base for home-screen anchor lists: a swipe-to-refresh RecyclerView whose subclasses supply the
 * adapter, layout manager, data request and click handling. refreshData resets paging to page 0
 * and calls requestData(true), while the adapter's load-more callback advances page and offset and
 * calls requestData(false); subclasses then apply results with removeDuplicates and
 * handleListFailure. A lazy load refreshes only when isRefreshExpired allows it. A
 * RefreshAnchorEvent from EventBus updates one anchor's live state in place. Item taps end in
 * openLivePlay, which stores paging context in LiveSlideManager and starts LivePlayActivity.
 */
package com.tt.tomato.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.AgoraTask;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.manager.LiveSlideManager;
import com.tt.tomato.event.RefreshAnchorEvent;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.home.adapter.BaseLiveAdapter;
import com.tt.tomato.ui.home.adapter.NearbyAdapter;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AnchorViewModel;
import com.tt.tomato.vm.MiscViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveFragment extends LazyFragment {

    @BindView(R.id.live_sl_refresh)
    protected SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.live_rv_anchor)
    protected RecyclerView mAnchorRv;

    /**
     * Created by createAdapter in initData; in the shown subclass getAnchorList returns this
     * adapter's data, so refreshAnchor and openLivePlay index into the list it displays.
     */
    protected BaseQuickAdapter adapter;

    /**
     * Zero-based page index; loadMore sets offset to page * pageSize, and a refresh sets both to
     * 0. Example: the second load-more gives page 2 and offset 60 with the default pageSize of 30.
     */
    protected int page;
    protected int pageSize = 30;
    protected int offset;

    protected MiscViewModel miscViewModel;
    protected AnchorViewModel anchorViewModel;
    private RelationViewModel relationViewModel;
    protected EmptyView emptyView;
    protected NetErrorView netErrorView;

    /**
     * Starts at 0, so the first isRefreshExpired check is true and the first lazy load refreshes.
     */
    private long lastRefreshTime;

    private Unbinder unbinder;



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_live;
    }

    @Override
    protected boolean shouldReload() {
        return true;
    }

    @Override
    protected void loadLazyData() {
        // Skips the refresh while the views are not bound (mRefreshSl null) or while
        // isRefreshExpired is false.
        if (mRefreshSl != null && isRefreshExpired()) {
            refreshData();
        }
    }



    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView; it lets refreshAnchor receive
        // RefreshAnchorEvent.
        EventBus.getDefault().register(this);
        adapter = createAdapter();
        // Keeps any header view visible together with the empty view when the list has no data.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this::loadMore, mAnchorRv);
        adapter.setOnItemClickListener(this::handleItemClick);
        adapter.setOnItemChildClickListener((_adapter, _view, position) -> _view.getId());
        // ViewModels are scoped to this fragment, so each fragment instance gets its own.
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    private void loadMore() {
        // Advances before requesting; handleListFailure decrements page if this load fails, and
        // the next loadMore recomputes offset from it. Example: page 0 becomes 1 with offset 30;
        // on failure page returns to 0, and a retry asks for offset 30 again.
        page++;
        offset = page * pageSize;
        requestData(false);
    }

    @Override
    protected void initLazyView(View view) {
        unbinder = ButterKnife.bind(this, view);
        mAnchorRv.setLayoutManager(createLayoutManager());
        adapter.bindToRecyclerView(mAnchorRv);

        // Side padding and 64dp bottom padding are applied only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            mAnchorRv.setPadding(DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(64));
        }
        mRefreshSl.setColorSchemeResources(R.color.c_5E2EFF);
        // Pull-to-refresh runs the same full reset as the retry on the empty and network-error
        // views.
        mRefreshSl.setOnRefreshListener(this::refreshData);
    }
    @Override
    public void onDestroyView() {
        // After unbinding, mRefreshSl and mAnchorRv are null again.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, position);
    }

    /**
     * Sets the selected position to -1 in either known adapter type before a new first page loads;
     * other adapter types are left unchanged.
     */
    private void resetItemType() {
        if (adapter instanceof BaseLiveAdapter) {
            ((BaseLiveAdapter) adapter).selectedPosition = -1;
        } else if (adapter instanceof NearbyAdapter) {
            ((NearbyAdapter) adapter).selectedPosition = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void refreshAnchor(RefreshAnchorEvent event) {
        Anchor anchor = event.getAnchor();
        int position = -1;
        List<Anchor> anchors = getAnchorList();
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).getUserBase().getUid() == anchor.getUserBase().getUid()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            anchors.get(position).setLive(anchor.getLive());
            adapter.notifyDataSetChanged();
        }
    }

    // 距上次刷新超过 5 分钟
    protected boolean isRefreshExpired() {
        return System.currentTimeMillis() - lastRefreshTime > 300000L;
    }

    /**
     * Built once and cached in emptyView, so later calls ignore the context argument and return
     * the same view; its retry runs refreshData.
     */
    protected EmptyView getEmptyView(Context context) {
        if (emptyView == null) {
            emptyView = new EmptyView(context);
            emptyView.setImage(R.drawable.icon_empty_live);
            configureEmptyLayout(emptyView);
            emptyView.setOnRefreshListener(this::onEmptyRefresh);
        }
        return emptyView;
    }

    private void onEmptyRefresh(View emptyView) {
        refreshData();
    }

    /**
     * Cached in the same way as getEmptyView; handleListFailure shows it after a failed refresh,
     * and its retry also runs refreshData.
     */
    protected NetErrorView getNetErrorView(Context context) {
        if (netErrorView == null) {
            netErrorView = new NetErrorView(context);
            configureEmptyLayout(netErrorView);
            netErrorView.setOnRefreshListener(this::onNetErrorRefresh);
        }
        return netErrorView;
    }

    private void configureEmptyLayout(LinearLayoutCompat emptyView) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for width and height, so the placeholder fills
        // the list and its content is centred.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        emptyView.setGravity(Gravity.CENTER);
    }

    private void onNetErrorRefresh(View netErrorView) {
        refreshData();
    }

    protected void refreshData() {
        // Shows the spinner first; subclasses stop it when the response arrives. The refresh time
        // is stamped when the request is sent, not when it succeeds, so a failed refresh also
        // delays the next lazy refresh.
        mRefreshSl.setRefreshing(true);
        page = 0;
        offset = 0;
        // pageSize is set back to 30 together with the paging position.
        pageSize = 30;
        resetItemType();
        requestData(true);
        updateRefreshTime();
    }

    /**
     * Resets paging as refreshData does, for a refresh whose result comes from elsewhere (the
     * start-up preload) instead of requestData.
     */
    protected void prepareRefresh() {
        page = 0;
        offset = 0;
        pageSize = 30;
        resetItemType();
        updateRefreshTime();
    }

    protected void updateRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Removes from newAnchors, in place, each item that equals one of the last pageSize items of
     * oldAnchors, so newAnchors must be modifiable. Nothing is removed while oldAnchors holds
     * fewer than pageSize items. Example: with 60 old items and pageSize 30, new items are checked
     * against old items 30 to 59; with 20 old items the check is skipped.
     */
    protected void removeDuplicates(List<? extends Anchor> oldAnchors, List<? extends Anchor> newAnchors) {
        int oldSize = oldAnchors.size();
        if (oldSize >= pageSize) {
            List<? extends Anchor> lastData = oldAnchors.subList(oldSize - pageSize, oldSize);
            Iterator<? extends Anchor> iterator = newAnchors.iterator();
            while (iterator.hasNext()) {
                Anchor anchor = iterator.next();
                if (lastData.contains(anchor)) {
                    iterator.remove();
                }
            }
        }
    }

    protected void handleListFailure(boolean isRefresh) {
        // A failed refresh shows the cached network-error view and empties the data; a failed
        // load-more undoes the page step made by loadMore and shows the adapter's load-more
        // failure state.
        if (isRefresh) {
            Context context = getContext();
            if (context != null) {
                adapter.setEmptyView(getNetErrorView(context));
            }
            adapter.setNewData(null);
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Stores the current page and the caller's source in the LiveSlideManager singleton before
     * opening the player.
     */
    protected void playWithSource(int position, int source) {
        LiveSlideManager.getInstance().setPage(page);
        LiveSlideManager.getInstance().setSource(source);
        openLivePlay(position);
    }

    protected void openLivePlay(int position) {
        // Shows a toast and opens nothing while the engine check in AgoraTask reports that it is
        // not ready.
        if (!AgoraTask.ensureRteReadyInProcess()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing));
            return;
        }
        List<Anchor> anchors = getAnchorList();

        // Returns without opening when position is past the end of the list.
        if (anchors == null || anchors.size() <= position) {
            return;
        }
        // Posts a copy of the whole list as a sticky event, so a subscriber that registers after
        // this call still receives it, and later changes to the adapter's list do not alter the
        // posted one.
        EventBus.getDefault().postSticky(new ArrayList<>(anchors));
        Anchor anchor = anchors.get(position);
        Context context = getContext();
        if (context != null) {
            Intent intent = LivePlayActivity.buildIntent(context, position, anchor);
            startActivity(intent);
        }
    }

    /**
     * Same as playWithSource with the fixed source 30, and it also stores the search key.
     */
    protected void openLiveSearch(int position, String key) {
        LiveSlideManager.getInstance().setPage(page);
        LiveSlideManager.getInstance().setSource(30);
        LiveSlideManager.getInstance().setKey(key);
        openLivePlay(position);
    }

    /**
     * Same as playWithSource with the fixed source 16, and it also stores the country code.
     */
    protected void openLiveByCountry(int position, String countryCode) {
        LiveSlideManager.getInstance().setPage(page);
        LiveSlideManager.getInstance().setSource(16);
        LiveSlideManager.getInstance().setCountryCode(countryCode);
        openLivePlay(position);
    }


    /**
     * Must fetch one page using offset and pageSize; isRefresh tells the result handling whether
     * to replace the list or append to it.
     */
    protected abstract void requestData(boolean isRefresh);

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void onItemClick(View view, int position);

    /**
     * Must return the list the adapter shows, because refreshAnchor edits its items before
     * notifying the adapter, and openLivePlay indexes into it by position.
     */
    protected abstract List<Anchor> getAnchorList();

}
