/*
 * Shows live anchors near the user in a lazily loaded list, and makes that list depend on location
 * permission, GPS state and a location fix. checkLocationPermission is the shared entry point for
 * lazy loading, swipe refresh and the network-error retry. It either starts LocationService, shows
 * a header view for the current problem plus recommended anchors, or reloads the nearby list. A
 * fix arrives later as an EventBus LocationEvent, which stores the location and starts a paged
 * nearby fetch. locationState tells the header button which recovery to run, and request codes 210
 * and 211 route permission and GPS-settings results back into this flow.
 */
package com.tt.tomato.ui.home.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.data.repository.LocationRepo
import com.tt.tomato.databinding.FragmentMainHomeNearBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.event.LocationEvent
import com.tt.tomato.service.lbs.LocationInfo
import com.tt.tomato.service.lbs.LocationService
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.home.dialog.LocationTipDialog
import com.tt.tomato.ui.home.widget.LiveEmptyView
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.GpsUtl
import com.tt.tomato.util.PermissionUtil
import com.tt.tomato.util.ScreenUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.AnchorViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainHomeNearFragment : LazyFragment() {

    companion object {
        fun newInstance(): MainHomeNearFragment {
            return MainHomeNearFragment()
        }
    }

    /**
     * Paging state for the nearby list: loadMore sets offset to page * pageSize, so the third page
     * (page 2) starts at offset 60, and refreshNearby resets all three values.
     */
    private var page = 0
    private var offset = 0
    private var pageSize = 30

    private lateinit var binding: FragmentMainHomeNearBinding

    /**
     * The adapter, error view and empty view are created in initLazyView, so code running before
     * it sees null and the safe calls do nothing.
     */
    private var adapter: MainLiveAdapter? = null
    private var netErrorView: NetErrorView? = null
    private var emptyView: LiveEmptyView? = null

    private lateinit var locationRepo: LocationRepo

    // 1: no location permission, 2: GPS off, 3: positioning failed
    private var locationState = 0
    private lateinit var permissions: Array<String>

    private lateinit var anchorViewModel: AnchorViewModel

    /**
     * Null until the first LocationEvent; while it is null, checkLocationPermission asks for a fix
     * instead of loading nearby anchors.
     */
    private var location: LocationInfo? = null

    override fun getContentLayoutId() = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMainHomeNearBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadLazyData() {
        checkLocationPermission()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView so that onFollowEvent and
        // onLocationEvent receive events.
        EventBus.getDefault().register(this)

        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel::class.java)
        locationRepo = LocationRepo()
        permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun initLazyView(view: View?) {
        binding.swipeRefresh.setColorSchemeResources(R.color.c_5E2EFF)

        adapter = MainLiveAdapter()
        adapter?.bindToRecyclerView(binding.rvMain)
        // Each load-more request from the list moves to the next page through loadMore.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMore()
        }, binding.rvMain)

        // One shared view acts as the list header for every state: no permission, GPS off,
        // positioning, no nearby data. It is as tall as the screen, so it fills the list when
        // shown, and updateTexts changes its wording.
        emptyView = LiveEmptyView(requireContext())
        emptyView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.getScreenHeight(emptyView!!.context)
        )
        emptyView?.setTipTextColor(emptyView!!.resources.getColor(R.color.c_7A7A7A, null))
        emptyView?.setOnEmptyClickListener(object : LiveEmptyView.OnEmptyClickListener {
            override fun onRootClick() {}

            override fun onIconClick() {}

            override fun onButtonClick() {
                // The button action depends on the last recorded problem: 3 retries positioning, 2
                // opens location settings (result handled in onActivityResult as 211), and 1
                // requests permissions (result handled in onRequestPermissionsResult as 210). With
                // state 0 the button does nothing.
                when (locationState) {
                    3 -> startPositioning()
                    2 -> GpsUtl.openLocationSettings(
                        this@MainHomeNearFragment,
                        211
                    )
                    1 -> PermissionUtil.requestPermissions(
                        this@MainHomeNearFragment,
                        permissions,
                        210
                    )
                }
            }

        })

        netErrorView = NetErrorView(requireContext())
        netErrorView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        netErrorView?.setGravity(Gravity.CENTER)
        // Retrying after a network error shows the spinner and runs the same check as a swipe
        // refresh.
        netErrorView?.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = true
            checkLocationPermission()
        }

        binding.swipeRefresh.setOnRefreshListener {
            checkLocationPermission()
        }
        // A tapped item opens the live room, using the adapter's current data and the tapped
        // position.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.data?.let { openLive(it, position) }
        }
    }

    /**
     * Decision order: permission, then a known location, then GPS. For example, with permission
     * granted, no location and GPS on, the spinner stops and positioning starts; the list loads
     * only once onLocationEvent delivers a fix. Once a location is known, later refreshes go
     * straight to refreshNearby. Without permission, the tip dialog is shown when the repo allows
     * it, after calling hideLocationDialog; otherwise the permission view and recommendations
     * appear.
     */
    private fun checkLocationPermission() {
        if (PermissionUtil.arePermissionsGranted(requireContext(), permissions)) {
            if (location == null) {
                if (GpsUtl.isLocationEnabled(context)) {
                    binding.swipeRefresh.isRefreshing = false
                    startPositioning()
                } else {
                    locationState = 2
                    showGpsNotOnView()
                    loadRecommendAnchors()
                }
            } else {
                refreshNearby()
            }
        } else {
            locationState = 1
            if (locationRepo.showLocationDialog()) {
                locationRepo.hideLocationDialog()
                binding.swipeRefresh.isRefreshing = false
                showLocationTipDialog()
            } else {
                showNoLocationPermissionView()
                loadRecommendAnchors()
            }
        }
    }

    private fun showNoLocationPermissionView() {
        // The header is added only when none exists, so repeated calls do not stack copies of
        // emptyView.
        if (adapter?.headerLayoutCount == 0) {
            adapter?.addHeaderView(emptyView)
        }
        emptyView?.updateTexts(
            resources.getString(R.string.no_location_permission),
            resources.getString(R.string.access_permissions),
            resources.getString(R.string.recommend)
        )
        emptyView?.setButtonVisibility(View.VISIBLE)
    }

    private fun showGpsNotOnView() {
        if (adapter?.headerLayoutCount == 0) {
            adapter?.addHeaderView(emptyView)
        }
        emptyView?.updateTexts(
            resources.getString(R.string.gps_not_turn_on),
            resources.getString(R.string.turn_on_gps), null
        )
        emptyView?.setButtonVisibility(View.VISIBLE)
    }

    private fun loadRecommendAnchors() {
        // Each call builds a new LiveData for arguments 0 and 10 and observes it with this
        // fragment as owner. The spinner stops on any result.
        val recommend = anchorViewModel.getRecommendAnchorsMerge(0, 10)
        recommend.observe(this, Observer {
            binding.swipeRefresh.isRefreshing = false
            if (it.isOk) {
                if (adapter?.headerLayoutCount == 0) {
                    adapter?.addHeaderView(emptyView)
                }
                // Recommendations are shown below the header only when the call succeeds with a
                // non-empty list; an empty or failed result hides that section and clears the
                // adapter.
                if (it.data?.isNotEmpty() == true) {
                    emptyView?.setRecommendVisibility(View.VISIBLE)
                    adapter?.setNewData(it.data)
                    // Load-more is turned off because the recommendations are a single list.
                    adapter?.setEnableLoadMore(false)
                } else {
                    emptyView?.setRecommendVisibility(View.GONE)
                    adapter?.setNewData(null)
                }
            } else {
                emptyView?.setRecommendVisibility(View.GONE)
                adapter?.setNewData(null)
            }
        })
    }

    private fun startPositioning() {
        if (adapter?.headerLayoutCount == 0) {
            adapter?.addHeaderView(emptyView)
        }
        // LocationService is started only while the app is in the foreground. Otherwise the state
        // becomes 3, so the header button retries positioning.
        if (ActivityManager.getInstance().appForeground()) {
            emptyView?.updateTexts(resources.getString(R.string.positing), null, null)
            emptyView?.setButtonVisibility(View.GONE)
            context?.startService(LocationService.getStartIntent(context!!))
        } else {
            locationState = 3
            emptyView?.updateTexts(resources.getString(R.string.positing_failed), resources.getString(R.string.retry), null)
            emptyView?.setButtonVisibility(View.VISIBLE)
        }
    }

    private fun showLocationTipDialog() {
        val locationDialog = LocationTipDialog.newInstance()
        // The dialog is dismissed first. Accepting requests permissions with code 210; declining
        // shows the permission view and loads recommendations.
        locationDialog.setOnClickCallback {
            locationDialog.dismissAllowingStateLoss()
            if (it) {
                PermissionUtil.requestPermissions(
                    this@MainHomeNearFragment,
                    permissions,
                    210
                )
            } else {
                showNoLocationPermissionView()
                loadRecommendAnchors()
            }
        }
        locationDialog.show(childFragmentManager, "locationTipDialog")
    }

    private fun openLive(anchorList: List<Anchor>, position: Int) {
        // Opening a room needs AgoraTask to be ready; until then a toast is shown instead.
        if (!AgoraTask.isReady()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        context?.let { context ->
            anchorList.getOrNull(position)?.let {
                TopicSubscriber.subscribeRoom(it.userBase.uid)
                LiveSlideManager.getInstance().page = page
                LiveSlideManager.getInstance().source = 15
                EventBus.getDefault().post(ArrayList(anchorList))
                startActivity(
                    LivePlayActivity.newIntent(
                        context,
                        position,
                        it
                    )
                )
            }
        }
    }

    private fun loadNearbyAnchors(isRefresh: Boolean) {
        // When no location is stored, 0.0 is sent for both coordinates.
        val liveList = anchorViewModel.getNearbyAnchorsV3(
            offset, pageSize,
            location?.latitude ?: 0.0,
            location?.longitude ?: 0.0
        )
        liveList.observe(this, Observer {
            binding.swipeRefresh.isRefreshing = false
            if (it.isOk) {
                // A refresh with data removes the header and list background, replaces the data
                // and turns off load-more if the first page is not full. A refresh with no data
                // keeps the header with the no-nearby tip and falls back to recommendations.
                if (isRefresh) {
                    if (it.data?.isNotEmpty() == true) {
                        adapter?.removeHeaderView(emptyView)
                        binding.rvMain.background = null
                        adapter?.setNewData(it.data)
                        adapter?.disableLoadMoreIfNotFullPage()
                    } else {
                        if (adapter?.headerLayoutCount == 0) {
                            adapter?.addHeaderView(emptyView)
                        }
                        emptyView?.updateTexts(
                            resources.getString(R.string.nearby_no_data_tip), null, null
                        )
                        emptyView?.setButtonVisibility(View.GONE)
                        loadRecommendAnchors()
                    }
                } else {
                    // Load-more results are filtered against the end of the existing list before
                    // they are appended; an empty page ends load-more.
                    if (it.data?.isNotEmpty() == true) {
                        val existData: List<Anchor>? = adapter?.data
                        val list: MutableList<Anchor> = it.data!!
                        removeRecentDuplicates(existData ?: listOf(), list)
                        adapter?.addData(list)
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd()
                    }
                }
            } else {
                // A failed refresh removes any header so that handleNearbyFailure can show the
                // network-error view as the adapter's empty view.
                if (isRefresh && (adapter?.headerLayoutCount ?: 0) > 0) {
                    adapter?.removeHeaderView(emptyView)
                    binding.rvMain.background = null
                }
                handleNearbyFailure(isRefresh)
            }
        })
    }

    // Drops items of the new page that already appear in the last page of loaded data
    private fun removeRecentDuplicates(dataList: List<Anchor>, moreList: MutableList<Anchor>) {
        // Filtering runs only when at least pageSize items are loaded. With 45 items, subList
        // covers indices 15 to 44, and any new item equal to one of those is removed. With fewer
        // than 30 items, nothing is removed.
        if (dataList.size >= pageSize) {
            val subList = dataList.subList(dataList.size - pageSize, dataList.size)
            // An iterator is used so that items can be removed from moreList while looping over
            // it.
            val it = moreList.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (subList.contains(item)) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Resets paging to the first page (offset 0, size 30) and fetches with the refresh branch of
     * loadNearbyAnchors.
     */
    private fun refreshNearby() {
        binding.swipeRefresh.isRefreshing = true
        page = 0
        offset = 0
        pageSize = 30
        loadNearbyAnchors(true)
    }

    private fun loadMore() {
        // offset is recomputed from page, not added to, so after a failure undoes page, the next
        // loadMore asks for the same offset again.
        page++
        offset = page * pageSize
        loadNearbyAnchors(false)
    }

    private fun handleNearbyFailure(isRefresh: Boolean) {
        // On a refresh failure the data is cleared so the network-error view shows. On a load-more
        // failure the page increment is undone and the adapter shows its retry footer.
        if (isRefresh) {
            if (netErrorView != null) {
                adapter?.setEmptyView(netErrorView)
            }
            adapter?.setNewData(null)
        } else {
            page--
            adapter?.loadMoreFail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Back from the location settings opened with 211: positioning starts if GPS is now
            // on; otherwise the GPS-off view and recommendations are shown.
            211 -> {
                if (GpsUtl.isLocationEnabled(context)) {
                    startPositioning()
                } else {
                    locationState = 2
                    showGpsNotOnView()
                    loadRecommendAnchors()
                }
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onFollowEvent(event: FollowEvent) {
        context?.run {
            // Only the first anchor whose uid matches has its follow flag changed; nothing happens
            // when the list is empty or the fragment has no context.
            adapter?.takeIf { it.data.isNotEmpty() }?.apply {
                val dataList = data
                for (i in 0 until dataList.size) {
                    val anchor = dataList[i]
                    if (anchor.userBase?.uid == event.userId) {
                        anchor.relation?.follow = event.followed
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLocationEvent(event: LocationEvent) {
        // A new fix replaces the header text with a loading message, stores the location and
        // reloads the nearby list from the first page.
        emptyView?.updateTexts(resources.getString(R.string.loading), null, null)
        location = event.location
        refreshNearby()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            210 -> {
                // Positioning starts only when every permission is granted and GPS is on; with GPS
                // off, location settings open under 211, so the flow continues in
                // onActivityResult.
                if (PermissionUtil.isAllGranted(*grantResults)) {
                    if (GpsUtl.isLocationEnabled(context)) {
                        startPositioning()
                    } else {
                        GpsUtl.openLocationSettings(
                            this@MainHomeNearFragment,
                            211
                        )
                    }
                } else {
                    // A denial records the state and shows the permission view with recommendations.
                    locationState = 1
                    showNoLocationPermissionView()
                    loadRecommendAnchors()
                }
            }
        }
    }
}
