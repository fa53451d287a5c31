/*
 * Shows party anchors near the device in a paged list, first walking the user through location
 * permission, location services and a one-off explanation dialog. A pull-to-refresh goes through
 * requestLocation. It either starts LocationService, asks for permission, or falls back to the
 * recommended list. The position arrives later through onLocationEvent on the main thread, which
 * triggers requestNearbyParties. The shared liveEmptyView header and locationState carry the
 * current blocking step between these callbacks and the header's action button. Request codes 210
 * and 211 tie the permission and settings requests to their result handlers.
 */
package com.tt.tomato.ui.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.repository.LocationRepo;
import com.tt.tomato.event.LocationEvent;
import com.tt.tomato.service.lbs.LocationInfo;
import com.tt.tomato.service.lbs.LocationService;
import com.tt.tomato.ui.home.adapter.PartyAdapter;
import com.tt.tomato.ui.home.dialog.LocationTipDialog;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.GpsUtl;
import com.tt.tomato.util.PermissionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Deprecated list of party anchors near the device. Every failure along the way (no permission,
 * location off, app in background, no nearby results) falls back to a recommended party list shown
 * under the liveEmptyView header.
 */
@Deprecated
public class NearbyPartyFragment extends BaseLiveFragment {

    /**
     * One header view reused for every tip and status, built in initLazyView and added to or
     * removed from the adapter as the state changes.
     */
    private LiveEmptyView liveEmptyView;
    /**
     * Last position from onLocationEvent. While null, requestLocation locates again and
     * requestNearbyParties sends 0,0.
     */
    private LocationInfo location;
    /**
     * Records which step blocked locating, and onButtonClick dispatches on it. 1 means
     * permission is missing, 2 means location services are off, and 3 means locating was attempted
     * while the app was in the background. The initial 0 makes the action button do nothing.
     */
    private int locationState;
    /**
     * Coarse and fine location, set in initData and used both to check and to request.
     * requestLocation needs this and locationRepo, so initData must run before the first refresh.
     */
    private String[] permissions;
    private LocationRepo locationRepo;

    public static NearbyPartyFragment newInstance() {
        return new NearbyPartyFragment();
    }

    /**
     * Wires the header's action button to the step recorded in locationState. Root and icon clicks
     * do nothing.
     */
    private void initEmptyView() {
        liveEmptyView = new LiveEmptyView(getContext());
        liveEmptyView.setOnEmptyClickListener(new LiveEmptyView.OnEmptyClickListener() {
            @Override
            public void onRootClick() {
            }

            @Override
            public void onIconClick() {
            }

            @Override
            public void onButtonClick() {
                // Code 210 must match the check in onRequestPermissionsResult, and 211 the one in
                // onActivityResult, or the result is ignored.
                if (locationState == 1) {
                    PermissionUtil.requestPermissions(NearbyPartyFragment.this,
                            permissions, 210);
                } else if (locationState == 2) {
                    GpsUtl.openLocationSettings(NearbyPartyFragment.this,
                            211);
                } else if (locationState == 3) {
                    // State 3 is set only inside locateNow, which every caller reaches after
                    // permission and location checks pass, so a direct retry is enough here.
                    locateNow();
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new PartyAdapter();
    }

    @Override
    protected void initLazyView(View view) {
        super.initLazyView(view);
        initEmptyView();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        locationRepo = new LocationRepo();
        permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. The decision rests only on whether location is enabled now.
        if (requestCode == 211) {
            if (GpsUtl.isLocationEnabled(getContext())) {
                locateNow();
            } else {
                // Still off: step 2 makes the header button reopen settings, and the recommended
                // list fills the space below the tip.
                locationState = 2;
                showGpsTip();
                loadParties();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 210) {
            // Permission alone is not enough. If location is still off, settings open with code
            // 211 and onActivityResult continues the flow.
            if (PermissionUtil.allGranted(grantResults)) {
                if (GpsUtl.isLocationEnabled(getContext())) {
                    locateNow();
                } else {
                    GpsUtl.openLocationSettings(NearbyPartyFragment.this,
                            211);
                }
            } else {
                // Denied: show the no-permission tip with the recommended list below it.
                locationState = 1;
                showNoPermissionTip();
                loadParties();
            }
        }
    }

    @Override
    protected List<Anchor> getAnchorList() {
        return adapter.getData();
    }

    @Override
    protected void requestData(boolean pullToRefresh) {
        // A refresh always restarts the location flow. Load-more with a header present means a tip
        // or the fixed recommended list is showing, which is not paged, so paging ends at once.
        // Otherwise the next nearby page uses the last known location.
        if (pullToRefresh) {
            requestLocation();
        } else if (adapter.getHeaderLayoutCount() > 0) {
            adapter.loadMoreEnd();
        } else {
            requestNearbyParties(false);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Fast repeated taps are dropped before any topic subscription.
        if (AntiShakeUtil.isFastClick(view)) return;
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (anchor == null) return;
        // Room and live anchors subscribe to different topics keyed by the anchor's uid before
        // playback starts.
        if (anchor.getLive().Room()) {
            TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        } else {
            TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
        }
        playWithSource(position, 152);
    }


    /**
     * Example: permission granted, no location yet, location on → the spinner stops and locateNow
     * starts the service, and the list refreshes later from onLocationEvent. With a known
     * location, the nearby list reloads directly with no new locate.
     */
    private void requestLocation() {
        if (PermissionUtil.arePermissionsGranted(getContext(), permissions)) {
            if (location == null) {
                if (GpsUtl.isLocationEnabled(getContext())) {
                    // The spinner stops here because the data comes asynchronously through
                    // onLocationEvent, not through this refresh.
                    mRefreshSl.setRefreshing(false);
                    locateNow();
                } else {
                    locationState = 2;
                    showGpsTip();
                    loadParties();
                }
            } else {
                requestNearbyParties(true);
            }
        } else {
            locationState = 1;
            // When the repo flag allows it, the flag is cleared first and the explanation dialog
            // is shown. Otherwise the tip and the recommended list appear directly.
            if (locationRepo.showLocationDialog()) {
                locationRepo.hideLocationDialog();
                mRefreshSl.setRefreshing(false);
                showLocationTipDialog();
            } else {
                showNoPermissionTip();
                loadParties();
            }
        }
    }

    /**
     * Every caller sets locationState to 2 first, so the visible button opens location settings.
     */
    private void showGpsTip() {
        // liveEmptyView is one shared header for every tip state, so it is added only when no header
        // exists yet.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(liveEmptyView);
        }
        liveEmptyView.updateTexts(getString(R.string.gps_not_turn_on),
                getString(R.string.turn_on_gps), null);
        liveEmptyView.setButtonVisibility(View.VISIBLE);
    }

    /**
     * Every caller has set locationState to 1 first, so the visible button re-requests permission.
     */
    private void showNoPermissionTip() {
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(liveEmptyView);
        }
        liveEmptyView.updateTexts(getString(R.string.no_location_permission),
                getString(R.string.access_permissions), null);
        liveEmptyView.setButtonVisibility(View.VISIBLE);
    }

    /**
     * Accepting goes straight to the system permission request with code 210. Declining shows the
     * tip and recommendations. The dialog dismisses itself first in both branches.
     */
    private void showLocationTipDialog() {
        LocationTipDialog dialog = LocationTipDialog.newInstance();
        dialog.setOnClickCallback(result -> {
            dialog.dismissAllowingStateLoss();
            if (result) {
                PermissionUtil.requestPermissions(NearbyPartyFragment.this,
                        permissions, 210);
            } else {
                showNoPermissionTip();
                loadParties();
            }
        });
        dialog.show(getChildFragmentManager(), "locationTipDialog");
    }

    /**
     * The header is ensured here because onPartiesLoaded removes it after a successful refresh.
     * Starting the service only shows a locating state, and the list changes when a LocationEvent
     * arrives.
     */
    private void locateNow() {
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(liveEmptyView);
        }
        // 仅在App处于前台时启动定位服务
        if (ActivityManager.getInstance().appForeground()) {
            liveEmptyView.updateTexts(getString(R.string.positing), null, null);
            liveEmptyView.setButtonVisibility(View.GONE);
            Context context = getContext();
            // When detached, getContext is null, so no service starts and the header stays in the
            // locating state.
            if (context != null) {
                context.startService(LocationService.getStartIntent(context));
            }
        } else {
            // Step 3 lets the retry button call locateNow again once the app is back in front.
            locationState = 3;
            liveEmptyView.updateTexts(getString(R.string.positing_failed),
                    getString(R.string.retry), null);
            liveEmptyView.setButtonVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLocationEvent(LocationEvent event) {
        // liveEmptyView is null until initLazyView runs, and an event may arrive before that.
        if (liveEmptyView != null) {
            liveEmptyView.updateTexts(getString(R.string.loading), null, null);
        }
        // Stored before fetching so this refresh and later load-more pages use the same position.
        this.location = event.getLocation();
        // Always a refresh, replacing any tip or recommended list shown before.
        requestNearbyParties(true);
    }

    private void requestNearbyParties(boolean refresh) {
        // Zero coordinates are sent whenever no LocationEvent has been received yet.
        double latitude = 0;
        double longitude = 0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // offset and pageSize come from the base class. Each call observes a new result bound to
        // this fragment's lifecycle.
        anchorViewModel.fetchNearbyAnchors("party",
                offset, pageSize, latitude, longitude)
                .observe(this, response -> onPartiesLoaded(refresh, response));
    }

    /**
     * Always the first 10 recommended parties. requestData never pages them, because a header is
     * present while they show.
     */
    private void loadParties() {
        anchorViewModel.getRecommendAnchors("party", 0, 10)
                .observe(this, response -> onRecommendLoaded(response));
    }

    /**
     * Example: refresh with 0 results → the header switches to the no-nearby text with a recommend
     * label and loadParties fills the list. Refresh with results → the header is removed and the
     * list is replaced. Load-more with results → items already shown are filtered out before
     * appending.
     */
    private void onPartiesLoaded(boolean refresh, BaseResponse<List<Anchor>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<Anchor> anchorList = response.getData();
            if (refresh) {
                if (anchorList == null || anchorList.isEmpty()) {
                    if (adapter.getHeaderLayoutCount() == 0) {
                        adapter.addHeaderView(liveEmptyView);
                    }
                    liveEmptyView.updateTexts(getString(R.string.nearby_no_data_tip),
                            null, getString(R.string.recommend));
                    liveEmptyView.setButtonVisibility(View.GONE);
                    loadParties();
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
            // A failed refresh drops the header before handleListFailure runs. A failed load-more
            // leaves it in place.
            if (refresh && adapter.getHeaderLayoutCount() > 0) {
                adapter.removeHeaderView(liveEmptyView);
            }
            handleListFailure(refresh);
        }
    }

    /**
     * The header stays; only its recommend section toggles. An empty or failed response clears the
     * list, leaving just the tip.
     */
    private void onRecommendLoaded(BaseResponse<List<Anchor>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(liveEmptyView);
            }
            List<Anchor> anchors = response.getData();
            if (anchors != null && !anchors.isEmpty()) {
                liveEmptyView.setRecommendVisibility(View.VISIBLE);
                adapter.setNewData(anchors);
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                liveEmptyView.setRecommendVisibility(View.GONE);
                adapter.setNewData(null);
            }
        } else {
            liveEmptyView.setRecommendVisibility(View.GONE);
            adapter.setNewData(null);
        }
    }

}
