/*
 * Shows a two-column grid of live anchors near the device, and falls back to a recommended list
 * under a status header when location can't be used. A first-page refresh goes through
 * checkPermissionAndLocate, which checks location permission, then any cached location, then GPS.
 * Starting LocationService leads to a LocationEvent, which stores the location and loads the first
 * nearby page. The shared liveEmptyView header and the locationState code link these branches: the
 * header's button re-enters the step that matches the stored state. Request codes 210 and 211
 * bring the permission and settings results back into the same flow.
 */
package com.tt.tomato.ui.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tt.tomato.ui.home.adapter.NearbyAdapter;
import com.tt.tomato.ui.home.dialog.LocationTipDialog;
import com.tt.tomato.ui.home.widget.LiveEmptyView;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.GpsUtl;
import com.tt.tomato.util.PermissionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近直播列表页
 */
@Deprecated
public class NearbyLiveFragment extends BaseLiveFragment {

	/**
	 * Null until initLazyView runs. Each show method adds it as a header only when the adapter has
	 * none, so it is never stacked twice.
	 */
	private LiveEmptyView liveEmptyView;
	/**
	 * Created in initData. Its showLocationDialog flag decides whether the explanatory dialog
	 * comes before the permission request.
	 */
	private LocationRepo locationRepo;
	/** 1: 无定位权限, 2: GPS未打开, 3: 定位失败 */
	private int locationState;
	public static NearbyLiveFragment newInstance() {
		return new NearbyLiveFragment();
	}

	/**
	 * Coarse and fine location, set in initData. Both must be granted before locating is
	 * attempted.
	 */
	private String[] permissions;
	/**
	 * Set only by onLocationEvent. While it is null, a first-page refresh starts the locating
	 * service instead of querying nearby anchors.
	 */
	private LocationInfo location;

	/**
	 * With locationState at 1, the visible button requests the permissions again.
	 */
	private void showNoPermissionView() {
		if (adapter.getHeaderLayoutCount() == 0) {
			adapter.addHeaderView(liveEmptyView);
		}
		liveEmptyView.updateTexts(getString(R.string.no_location_permission), getString(R.string.access_permissions), getString(R.string.recommend));
		liveEmptyView.setButtonVisibility(View.VISIBLE);
	}

	private void showLocationTipDialog() {
		LocationTipDialog locationTipDialog = LocationTipDialog.newInstance();
		// The dialog is passed along with the result so the callback can dismiss it.
		locationTipDialog.setOnClickCallback(result -> onLocationTipResult(locationTipDialog, result));
		locationTipDialog.show(getChildFragmentManager(), "locationTipDialog");
	}

	/**
	 * Accepting requests both permissions under code 210, which is handled in
	 * onRequestPermissionsResult. Declining shows the no-permission header with recommended
	 * anchors below it.
	 */
	private void onLocationTipResult(LocationTipDialog locationTipDialog, boolean result) {
		locationTipDialog.dismissAllowingStateLoss();
		if (result) {
			PermissionUtil.requestPermissions(NearbyLiveFragment.this, permissions, 210);
		} else {
			showNoPermissionView();
			loadLiveList();
		}
	}

	private void checkPermissionAndLocate() {
		if (!PermissionUtil.arePermissionsGranted(this.getContext(), permissions)) {
			locationState = 1;
			// The tip dialog appears only while locationRepo allows it, and it is hidden for later
			// refreshes before it shows. After that, a missing permission goes straight to the
			// no-permission header.
			if (locationRepo.showLocationDialog()) {
				locationRepo.hideLocationDialog();
				// No list request follows until the user answers the dialog, so the spinner is
				// stopped here.
				mRefreshSl.setRefreshing(false);
				showLocationTipDialog();
			} else {
				showNoPermissionView();
				loadLiveList();
			}
		} else {
			if (location == null) {
				if (GpsUtl.isLocationEnabled(getContext())) {
					// The list request waits for the LocationEvent, so the spinner stops now while
					// the header shows the locating text.
					mRefreshSl.setRefreshing(false);
					startLocating();
				} else {
					locationState = 2;
					showGpsNotOnView();
					loadLiveList();
				}
			} else {
				loadNearbyAnchors(true);
			}
		}
	}

	/**
	 * Locating starts only while the app is in the foreground. Otherwise state 3 shows a retry
	 * button, and pressing it calls this method again.
	 */
	private void startLocating() {
		if (adapter.getHeaderLayoutCount() == 0) {
			adapter.addHeaderView(liveEmptyView);
		}
		if (ActivityManager.getInstance().appForeground()) {
			liveEmptyView.updateTexts(getString(R.string.positing), null, null);
			liveEmptyView.setButtonVisibility(View.GONE);
			Context ctx = getContext();
			if (ctx != null) {
				ctx.startService(LocationService.getStartIntent(ctx));
			}
		} else {
			locationState = 3;
			liveEmptyView.updateTexts(getString(R.string.positing_failed), getString(R.string.retry), null);
			liveEmptyView.setButtonVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passed to playWithSource when an anchor in this list is opened.
	 */
	private static final int PLAY_SURFACE_REASON = 151;
	private void loadLiveList() {
		// Always asks for the first 10 recommended anchors (offset 0, size 10), whatever the
		// inherited paging values are.
		anchorViewModel.getRecommendAnchors("live", 0, 10).observe(this, this::handleRecommendResponse);
	}

	private void loadNearbyAnchors(boolean firstPage) {
		// Without a stored location the query is sent with coordinates 0, 0.
		double latitude = 0;
		double longitude = 0;
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		anchorViewModel.fetchNearbyAnchors("live", offset, pageSize, latitude, longitude)
				.observe(this, listBaseResponse -> handleNearbyResponse(firstPage, listBaseResponse));
	}

	/**
	 * On a first page, an empty result keeps the header with a no-data message and loads
	 * recommendations. A non-empty result removes the header and replaces the list.
	 */
	private void handleNearbyResponse(boolean firstPage, BaseResponse<List<Anchor>> listBaseResponse) {
		mRefreshSl.setRefreshing(false);
		if (listBaseResponse.isOk()) {
			List<Anchor> anchorInfos = listBaseResponse.getData();
			if (firstPage) {
				if (anchorInfos == null || anchorInfos.isEmpty()) {
					if (adapter.getHeaderLayoutCount() == 0) {
						adapter.addHeaderView(liveEmptyView);
					}
					liveEmptyView.updateTexts(getString(R.string.nearby_no_data_tip), null, null);
					liveEmptyView.setButtonVisibility(View.GONE);
					loadLiveList();
				} else {
					adapter.removeHeaderView(liveEmptyView);
					adapter.setNewData(anchorInfos);
					// Paging stops when the first page does not fill the screen.
					adapter.disableLoadMoreIfNotFullPage();
				}
			} else {
				// 加载更多
				if (anchorInfos == null || anchorInfos.isEmpty()) {
					adapter.loadMoreEnd();
				} else {
					// Runs removeDuplicates on the current data and the new page before the page
					// is appended.
					removeDuplicates(adapter.getData(), anchorInfos);
					adapter.addData(anchorInfos);
					adapter.loadMoreComplete();
				}
			}
		} else {
			// A failed first page drops the header so handleListFailure deals with a plain list.
			if (firstPage && adapter.getHeaderLayoutCount() > 0) {
				adapter.removeHeaderView(liveEmptyView);
			}
			handleListFailure(firstPage);
		}
	}

	/**
	 * The header is added if it is missing, because recommendations always sit under a status
	 * message. An empty or failed response hides the recommendation section and clears the list.
	 */
	private void handleRecommendResponse(BaseResponse<List<Anchor>> listBaseResponse) {
		mRefreshSl.setRefreshing(false);
		if (listBaseResponse.isOk()) {
			if (adapter.getHeaderLayoutCount() == 0) {
				adapter.addHeaderView(liveEmptyView);
			}
			List<Anchor> anchorInfos = listBaseResponse.getData();
			if (anchorInfos == null || anchorInfos.isEmpty()) {
				liveEmptyView.setRecommendVisibility(View.GONE);
				adapter.setNewData(null);
			} else {
				liveEmptyView.setRecommendVisibility(View.VISIBLE);
				adapter.setNewData(anchorInfos);
				adapter.disableLoadMoreIfNotFullPage();
			}
		} else {
			liveEmptyView.setRecommendVisibility(View.GONE);
			adapter.setNewData(null);
		}
	}

	private void showGpsNotOnView() {
		if (adapter.getHeaderLayoutCount() == 0) {
			adapter.addHeaderView(liveEmptyView);
		}
		liveEmptyView.updateTexts(getString(R.string.gps_not_turn_on),
				getString(R.string.turn_on_gps),
				null);
		liveEmptyView.setButtonVisibility(View.VISIBLE);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected BaseQuickAdapter createAdapter() {
		return new NearbyAdapter(null);
	}

	private void initEmptyView() {
		liveEmptyView = new LiveEmptyView(getContext());
		liveEmptyView.setOnEmptyClickListener(new LiveEmptyView.OnEmptyClickListener() {
			@Override
			public void onIconClick() {

			}

			@Override
			public void onRootClick() {

			}

			@Override
			public void onButtonClick() {
				// 1 requests the permissions (code 210), 2 opens location settings (code 211), and
				// 3 retries locating. The initial value 0 does nothing.
				if (locationState == 1) {
					PermissionUtil.requestPermissions(NearbyLiveFragment.this, permissions, 210);
				} else if (locationState == 2) {
					GpsUtl.openLocationSettings(NearbyLiveFragment.this, 211);
				} else if (locationState == 3) {
					startLocating();
				}
			}
		});
	}

	@Override
	protected List<Anchor> getAnchorList() {
		return adapter.getData();
	}

	@Override
	protected void requestData(boolean firstPage) {
		// While any header is present, the list holds recommendations or a status, so load-more
		// ends at once. Paging applies only to nearby results.
		if (firstPage) {
			checkPermissionAndLocate();
		} else if (adapter.getHeaderLayoutCount() > 0) {
			adapter.loadMoreEnd();
		} else {
			loadNearbyAnchors(false);
		}
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new GridLayoutManager(this.getContext(), 2);
	}

	@Override
	protected void onItemClick( View view, int position) {
		// Repeated taps on the same view are ignored. The anchor's uid is subscribed as a room or
		// live topic, depending on Room(), before playback starts.
		if (!AntiShakeUtil.isShaking(view)) {
			Anchor anchorInfo = (Anchor) adapter.getItem(position);
			if (anchorInfo == null) {
				return;
			}
			if (anchorInfo.getLive().Room()) {
				TopicSubscriber.subscribeRoom(anchorInfo.getUserBase().getUid());
			} else {
				TopicSubscriber.subscribeLive(anchorInfo.getUserBase().getUid());
			}
			playWithSource(position, PLAY_SURFACE_REASON);
		}
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		locationRepo = new LocationRepo();
		permissions = new String[] {
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION
		};
	}

	@Override
	protected void initLazyView(View mRootView) {
		super.initLazyView(mRootView);
		initEmptyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The settings screen's result code is not used. GPS is checked again to decide between
		// locating and the GPS-off header.
		if (requestCode == 211) {
			if (GpsUtl.isLocationEnabled(this.getContext())) {
				startLocating();
			} else {
				locationState = 2;
				showGpsNotOnView();
				loadLiveList();
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onLocationEvent(LocationEvent event) {
		// liveEmptyView is created in initLazyView, so an event can arrive before it exists.
		if (liveEmptyView != null) {
			// The header shows loading text while the nearby query runs.
			liveEmptyView.updateTexts(getString(R.string.loading), null, null);
		}
		// Later first-page refreshes skip locating and query with this location directly.
		location = event.getLocation();
		loadNearbyAnchors(true);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 210) {
			if (PermissionUtil.allGranted(grantResults)) {
				// 重新检测GPS是否打开
				if (GpsUtl.isLocationEnabled(this.getContext())) {
					startLocating();
				} else {
					// When permission is granted but GPS is off, location settings open directly
					// instead of the GPS-off header being shown.
					GpsUtl.openLocationSettings(NearbyLiveFragment.this, 211);
				}
			} else {
				// Denied: show the no-permission header with recommended lives below it.
				locationState = 1;
				showNoPermissionView();
				loadLiveList();
			}
		}
	}

}
