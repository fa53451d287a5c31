/*
 * Shows the hot live list: a header with three looping PAG buttons, a banner carousel and a
 * two-column grid of up to four anchors, followed by the base list of the remaining anchors with
 * load-more. The first data comes from StartPreload's hot live data in onViewCreated. Later pages
 * come from requestData, whose responses go through handleHotResponse into bindBanners and
 * bindAnchors. initData builds the tab categories, and initLazyView must inflate headBinding
 * before the adapters and banner are wired. The two adapters hold one list split in two, so
 * clicks, follow events and getAnchorList add the header count or join both lists.
 */
package com.tt.tomato.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.AuditStatusEntity
import com.tt.tomato.data.model.Banner
import com.tt.tomato.data.model.LiveHotData
import com.tt.tomato.data.model.Relation
import com.tt.tomato.data.model.SubTabCategory
import com.tt.tomato.data.model.TabCategory
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.ItemHeaderMainHomeHotBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.ktex.setOnSafeClick
import com.tt.tomato.loader.BannerLoader
import com.tt.tomato.ui.MainActivity
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.game.GameHomeActivity
import com.tt.tomato.ui.home.activity.ActiveCenterActivity
import com.tt.tomato.ui.home.dialog.TabCategoryDialog
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.widget.AssetSvgaImageView
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.FreeIndicatorUtil
import com.tt.tomato.util.ScreenUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.MainHomeViewModel
import com.youth.banner.listener.OnPageChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView
import kotlin.LazyThreadSafetyMode

class MainHomeHotFragment : BaseLiveFragment() {

    companion object {
        fun newInstance() = MainHomeHotFragment()
    }

    /**
     * Holds the tab categories read once from the preloaded app config. initData inserts the
     * room-type category into this same list, so later reads see the edited list. NONE skips
     * locking, so the first read must not race with another thread.
     */
    private val tabCategoriesLazy = lazy(LazyThreadSafetyMode.NONE) { loadTabCategories() }

    /**
     * Built once. onSubTabSelected compares its name to tell the room-type group apart from the
     * server categories.
     */
    private val allTabCategoryLazy = lazy(LazyThreadSafetyMode.NONE) { createTabCategory() }

    /**
     * Key of the selected room-type sub tab, sent as the first argument to both hot requests. The
     * empty string matches the preselected "all" entry from createTabCategory.
     */
    private var selectedTabKey = ""

    /**
     * Sub tab chosen from a server category. While null, requestData calls getHotAnchors and
     * header clicks use playWithSource. Otherwise the category endpoint and openLiveSearch are
     * used.
     */
    private var selectedSubTab: SubTabCategory? = null

    private lateinit var viewModel: MainHomeViewModel

    private lateinit var headBinding: ItemHeaderMainHomeHotBinding

    private var topAnchorAdapter: MainLiveAdapter? = null

    private var anchorAdapter: MainLiveAdapter? = null

    /**
     * Banners from the last refresh. A banner click position indexes into this list.
     */
    private var bannerList: List<Banner>? = null
    private var preloadReady = false

    /**
     * Result of the latest recommend request. loadRecommendAnchors resets it to null first, so the
     * SVGA finish handler never enters a room from an older result.
     */
    private var recommendAnchors: List<Anchor>? = null
    /**
     * Stays true until an audit response reports audit false. While true, the game center button
     * plays the matching animation instead of opening the game home.
     */
    private var auditCheckPending = true

    private fun initHeaderPags() {
        // Inflated with mAnchorRv as parent only for layout params and not attached; initLazyView
        // later hands the root to anchorAdapter as its header view.
        headBinding = ItemHeaderMainHomeHotBinding.inflate(layoutInflater, mAnchorRv, false)
        headBinding.pagActiveCenter.setPath("assets://pag/pag_home_hot_active_center.pag")
        headBinding.pagGameCenter.setPath("assets://pag/pag_home_hot_match_live.pag")
        headBinding.pagMissionCenter.setPath("assets://pag/pag_home_hot_mission_center.pag")
        // repeatCount 0 makes each PAG animation loop without end until pausePags stops it.
        headBinding.pagActiveCenter.repeatCount = 0
        headBinding.pagGameCenter.repeatCount = 0
        headBinding.pagMissionCenter.repeatCount = 0
        headBinding.pagActiveCenter.setOnSafeClick { openActiveCenter() }
        headBinding.pagGameCenter.setOnSafeClick { onGameCenterClick() }
        headBinding.pagMissionCenter.setOnSafeClick { openTaskCenter() }
    }

    private fun initBanner() {
        // Ties the carousel's autoplay to this fragment's lifecycle.
        headBinding.headerBanner.addBannerLifecycleObserver(this)
        val layoutParams = headBinding.flBanner.layoutParams
        layoutParams.width = ScreenUtil.getScreenWidth(requireContext()) - DensityUtil.dpToPx(32)
        // Keeps a 345:80 aspect ratio with integer division. For example, a width of 1048 px gives
        // 1048 * 80 / 345 = 243 px.
        layoutParams.height = layoutParams.width * 80 / 345
        headBinding.flBanner.requestLayout()
        // Forced to LTR, so the page order and the indicator dots keep the same order under
        // right-to-left locales.
        headBinding.flBanner.layoutDirection = View.LAYOUT_DIRECTION_LTR
        headBinding.headerBanner.setAdapter(BannerLoader(requireContext()))
        // A banner with no deeplink, or a position outside bannerList, does nothing.
        headBinding.headerBanner.setOnBannerListener { _, position ->
            bannerList?.getOrNull(position)?.deeplink?.let { deeplink ->
                PageRouter.navigateFragmentDefault(this, deeplink)
            }
        }
        headBinding.headerBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Redraws the dots on every page change, using the banner's real count and the
                // selected position.
                FreeIndicatorUtil.updateIndicator(
                    headBinding.llBannerIndex,
                    headBinding.headerBanner.getRealCount(),
                    position,
                    R.drawable.shape_home_hot_banner_index_bg,
                    R.drawable.shape_home_hot_banner_index_s_bg
                )
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initAnchorAdapters() {
        topAnchorAdapter = MainLiveAdapter()
        headBinding.headerRvAnchor.layoutManager = createLayoutManager()
        topAnchorAdapter?.bindToRecyclerView(headBinding.headerRvAnchor)
        topAnchorAdapter?.setOnItemClickListener { _, view, position ->
            if (AntiShakeUtil.isFastClick(view)) {
                return@setOnItemClickListener
            }
            // Room() picks a room or a live topic subscription for the anchor before the player
            // opens.
            topAnchorAdapter?.data?.get(position)?.let { item ->
                if (item.live.Room()) {
                    TopicSubscriber.subscribeRoom(item.userBase.uid)
                } else {
                    TopicSubscriber.subscribeLive(item.userBase.uid)
                }
                // Source 11 is used for the default list. With a server sub tab chosen, its key
                // goes to openLiveSearch instead.
                if (selectedSubTab == null) {
                    playWithSource(position, 11)
                } else {
                    openLiveSearch(position, selectedSubTab!!.key)
                }
            }
        }

        headBinding.headerRvAnchor
            .addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Measures the first grid cell's cover once and saves its size to
                    // StartPreload. The listener removes itself only after a holder at position 0
                    // exists, so it keeps waiting through empty layouts.
                    val viewHolder = headBinding.headerRvAnchor.findViewHolderForAdapterPosition(0) as BaseViewHolder?
                    viewHolder?.let { vh ->
                        val coverView = vh.getView<AppCompatImageView>(R.id.iv_cover)
                        val coverWidth = coverView.width
                        val coverHeight = coverView.height
                        StartPreload.getInstance().saveAnchorCoverWidth(coverWidth, coverHeight)
                        headBinding.headerRvAnchor.removeOnLayoutChangeListener(this)
                    }
                }
            })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val spanCount = 2
        // Two columns, used for the header grid.
        return GridLayoutManager(context, spanCount)
    }

    private fun bindBanners(data: LiveHotData) {
        val list = data.banners
        bannerList = list
        // With null or empty banners the frame is hidden and autoplay stopped. bannerList is still
        // replaced, so stale clicks cannot reach old banners.
        if (list.isNullOrEmpty()) {
            headBinding.flBanner.visibility = View.GONE
            headBinding.headerBanner.stop()
            return
        }
        headBinding.flBanner.visibility = View.VISIBLE
        val images = ArrayList<String>()
        // Image URLs keep bannerList's order, so a click position maps back to the right banner.
        list.forEach {
            images.add(it.imgUrl)
        }
        headBinding.headerBanner.setDatas(images)
        headBinding.headerBanner.start()
        // Resets the indicator to the first page after new data.
        FreeIndicatorUtil.updateIndicator(
            headBinding.llBannerIndex,
            headBinding.headerBanner.getRealCount(),
            0,
            R.drawable.shape_home_hot_banner_index_bg,
            R.drawable.shape_home_hot_banner_index_s_bg
        )
    }

    private fun handleHotResponse(isRefresh: Boolean, response: BaseResponse<LiveHotData>) {
        // The refresh spinner stops on every response, whether it succeeded or failed.
        mRefreshSl.isRefreshing = false
        if (response.isOk()) {
            val data = response.data
            // Banners are rebound only on a refresh. Load-more pages only append anchors.
            if (isRefresh) {
                bindBanners(data!!)
            }
            bindAnchors(isRefresh, response.data)
        } else {
            onLoadError(isRefresh)
        }
    }

    private fun createTabCategory(): TabCategory {
        // The first entry's key "" is preselected, matching the initial selectedTabKey. The other
        // keys are sent as the tab key in requests.
        val subTabCategories = listOf(
            SubTabCategory().apply {
                name = getString(R.string.type_all)
                key = ""
                setSelected(true)
            },
            SubTabCategory().apply {
                name = getString(R.string.type_1_5)
                key = "sixRoom"
            },
            SubTabCategory().apply {
                name = getString(R.string.type_live)
                key = "live"
            },
            SubTabCategory().apply {
                name = getString(R.string.type_9)
                key = "room"
            },
            SubTabCategory().apply {
                name = getString(R.string.type_game)
                key = "ludoRoom"
            },

            )
        return TabCategory(getString(R.string.type_room_type), subTabCategories)
    }

    private fun getAllTabCategory() = allTabCategoryLazy.value

    private fun getTabCategories() = tabCategoriesLazy.value

    private fun loadTabCategories(): MutableList<TabCategory> =
        StartPreload.getInstance().loadAppConfs().tabCategories?.toMutableList() ?: mutableListOf()

    private fun bindAnchors(isRefresh: Boolean, data: LiveHotData?) {
        val anchors = data?.anchors
        // On a refresh the list is split. For example, 10 anchors put indices 0 to 3 in the header
        // grid and 4 to 9 (six items) in anchorAdapter. With 4 or fewer, all go to the header and
        // the lower list is cleared. With none, the header grid is hidden and the empty view is
        // shown.
        if (isRefresh) {
            if (anchors.isNullOrEmpty()) {
                headBinding.llAnchor.visibility = View.GONE

                if (context != null) {
                    // The tips layout's margin is set before the empty view is assigned to the
                    // adapter.
                    getEmptyView(requireContext())?.llTips?.let { adjustTopMargin(it) }
                    anchorAdapter?.emptyView = getEmptyView(requireContext())
                }

                anchorAdapter?.setNewData(null)
            } else {
                headBinding.llAnchor.visibility = View.VISIBLE
                if (anchors.size <= 4) {
                    topAnchorAdapter?.setNewData(anchors)
                    // Removes any leftover empty or error view content so it does not show under a
                    // full header.
                    if (anchorAdapter?.emptyView != null) {
                        (anchorAdapter?.emptyView as? ViewGroup)?.removeAllViews()
                    }
                    anchorAdapter?.data?.clear()
                    anchorAdapter?.notifyDataSetChanged()
                } else {
                    topAnchorAdapter?.setNewData(mutableListOf(*anchors.subList(0, 4).toTypedArray()))
                    val restData = mutableListOf(*anchors.subList(4, anchors.size).toTypedArray())
                    anchorAdapter?.data?.clear()
                    anchorAdapter?.data?.addAll(restData)
                    // The whole adapter is notified because the item count may have changed.
                    anchorAdapter?.notifyDataSetChanged()
                }
                // Turns load-more off when the rows do not fill the screen.
                anchorAdapter?.disableLoadMoreIfNotFullPage()
            }
        } else {
            // On load-more, an empty page ends paging. Otherwise the anchors of both adapters and
            // the new page go through removeDuplicates before the page is appended.
            if (anchors.isNullOrEmpty()) {
                anchorAdapter?.loadMoreEnd()
            } else {
                val combinedList = mutableListOf<Anchor>()
                topAnchorAdapter?.data?.let { combinedList.addAll(it) }
                anchorAdapter?.data?.let { combinedList.addAll(it) }
                removeDuplicates(combinedList, anchors)
                anchorAdapter?.addData(anchors)
                anchorAdapter?.loadMoreComplete()
            }
        }
    }

    /**
     * 调整空视图顶部边距
     */
    private fun adjustTopMargin(emptyLayout: View) {
        (emptyLayout.layoutParams as? LinearLayoutCompat.LayoutParams)?.let { layoutParams ->
            val flActiveCenter = headBinding.pagActiveCenter
            // A negative top margin equal to the active center button's height pulls the tips
            // upward. It is 0 if that view has not been laid out yet.
            layoutParams.topMargin = -flActiveCenter.height
        }
    }

    private fun onLoadError(isRefresh: Boolean) {
        // A failed refresh shows the network error view in place of the list.
        if (isRefresh) {
            headBinding.llAnchor.visibility = View.GONE

            if (context != null) {
                getNetErrorView(requireContext())?.llTips?.let { adjustTopMargin(it) }
                anchorAdapter?.emptyView = getNetErrorView(requireContext())
            }
            anchorAdapter?.setNewData(null)
        } else {
            // On a failed load-more, page is stepped back by one so a retry asks for the same page
            // again.
            page--
            anchorAdapter?.loadMoreFail()
        }
    }

    private fun observeAuditStatus() {
        // Observed with the view's lifecycle on every refresh. auditCheckPending makes the button
        // swap happen only once: the animations pause, the game button gets its new asset, then
        // all three play again.
        anchorViewModel.auditApp.observe(viewLifecycleOwner, Observer {
            if (it?.isOk() == true) {
                val entity: AuditStatusEntity? = it.data
                if (entity?.audit == false && auditCheckPending) {
                    auditCheckPending = false
                    pausePags(
                        headBinding.pagActiveCenter,
                        headBinding.pagGameCenter, headBinding.pagMissionCenter
                    )
                    headBinding.pagGameCenter.setPath("assets://pag/pag_home_hot_game_center.pag")
                    playPags(
                        headBinding.pagActiveCenter,
                        headBinding.pagGameCenter, headBinding.pagMissionCenter
                    )
                }
            }
        })
    }

    /**
     * Null entries are skipped, and only views that are playing are paused.
     */
    private fun pausePags(vararg pagViews: PAGView?) {
        for (pagView in pagViews) {
            if (pagView?.isPlaying == true) {
                pagView.pause()
            }
        }
    }

    /**
     * Null entries are skipped, and only views that are stopped are started.
     */
    private fun playPags(vararg pagViews: PAGView?) {
        for (pagView in pagViews) {
            if (pagView?.isPlaying == false) {
                pagView.play()
            }
        }
    }

    private fun openActiveCenter() {
        context?.let {
            it.startActivity(ActiveCenterActivity.createIntent(it))
        }
    }

    /**
     * While the audit check is pending, the matching animation runs instead of the game home.
     */
    private fun onGameCenterClick() {
        if (auditCheckPending) {
            playPartyMatchingSvga()
        } else {
            activity?.let {
                startActivity(GameHomeActivity.createIntent(it))
            }
        }
    }

    /**
     * Starts the full-screen animation and then the recommend request. When the animation
     * finishes, the first recommended anchor is entered if the request has returned by then;
     * otherwise a failure toast is shown. Nothing happens unless the activity is a MainActivity.
     */
    private fun playPartyMatchingSvga() {
        (activity as? MainActivity)?.showFullSvga(
            "svga/party_matching.svga",
            object : AssetSvgaImageView.OnAssetSvgaListener {
                override fun onItemFinished() {
                }

                override fun onAllFinished() {
                    val anchors = recommendAnchors
                    if (!anchors.isNullOrEmpty()) {
                        enterLiveRoom(anchors, 0)
                    } else {
                        context?.let {
                            ToastUtil.showLongToast(it, R.string.party_matching_fail)
                        }
                    }
                }

                override fun onError() {
                }
            })
        loadRecommendAnchors()
    }

    private fun loadRecommendAnchors() {
        recommendAnchors = null
        // Observed with the fragment itself as owner, fetching page 0 with the shared page size.
        anchorViewModel.getRecommendAnchors(0, pageSize).observe(this, Observer {
            if (it?.isOk() == true) {
                recommendAnchors = it.data
            }
        })
    }

    private fun enterLiveRoom(items: List<Anchor>, position: Int) {
        // Leaves with a toast while the RTE engine is still starting, so no room opens without it.
        if (!AgoraTask.isRteReady()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        context?.let { ctx ->
            items.getOrNull(position)?.let { anchor ->
                TopicSubscriber.subscribeRoom(anchor.userBase.uid)
                LiveSlideManager.getInstance().page = 0
                LiveSlideManager.getInstance().source = 11
                // The whole list is posted sticky before the player starts, together with slide
                // page 0 and source 11, so it can be picked up after the activity launches.
                EventBus.getDefault().postSticky(ArrayList(items))
                val intent = LivePlayActivity.createIntent(ctx, position, anchor)
                startActivity(intent)
            }
        }
    }

    private fun openTaskCenter() {
        // The full-web-view deeplink wraps the H5 base URL plus the task center path, with the
        // toolbar hidden and a dark status bar.
        PageRouter.navigateFragmentDefault(
            this, "ttlive://fullwebview?url=" + BaseUrlManager.getH5BaseUrl()
                    + "/task-center/task/index.html&toolbar=false&darkbar=true"
        )
    }

    private fun onSubTabSelected(index: Int, subTab: SubTabCategory) {
        val category = getTabCategories().getOrNull(index)
        // Sub tabs of the room-type group are tracked by key and marked by name, and choosing the
        // current key does nothing. Server category sub tabs are tracked by identity: the previous
        // one is deselected and the new one selected. Either change triggers refreshData.
        if (category?.name == getAllTabCategory().name) {
            if (selectedTabKey == subTab.key) {
                return
            }
            selectedTabKey = subTab.key
            category?.subTabCategories?.forEach {
                it.setSelected(it.name == subTab.name)
            }
        } else {
            val current = selectedSubTab
            if (current === subTab) {
                return
            }
            current?.setSelected(false)
            selectedSubTab = subTab
            subTab.setSelected(true)
        }
        refreshData()
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order. The header list is searched
     * first, then the lower list. Only the first anchor with a matching uid gets its follow flag
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onFollowEvent(followEvent: FollowEvent) {
        if (context == null) {
            return
        }
        val topList = topAnchorAdapter?.data
        if (!topList.isNullOrEmpty()) {
            for (i in 0 until topList.size) {
                val anchor = topList[i]
                val userBase: UserBase? = anchor.userBase
                if (userBase != null && userBase.uid == followEvent.userId) {
                    val relation: Relation? = anchor.relation
                    relation?.setFollow(followEvent.followed)
                    return
                }
            }
        }
        val list = anchorAdapter?.data
        if (!list.isNullOrEmpty()) {
            for (i in 0 until list.size) {
                val anchor = list[i]
                val userBase: UserBase? = anchor.userBase
                if (userBase != null && userBase.uid == followEvent.userId) {
                    val relation: Relation? = anchor.relation
                    relation?.setFollow(followEvent.followed)
                    return
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pausePags(
            headBinding.pagActiveCenter,
            headBinding.pagGameCenter, headBinding.pagMissionCenter
        )
    }

    override fun onResume() {
        super.onResume()
        playPags(
            headBinding.pagActiveCenter,
            headBinding.pagGameCenter, headBinding.pagMissionCenter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the start preload is still running, the spinner is shown until its data arrives.
        if (StartPreload.getInstance().isPreloading()) {
            preloadReady = true
            prepareRefresh()
            mRefreshSl.isRefreshing = true
        }
        // A null emission shows the error state. Otherwise the data is bound as a refresh. Each
        // emission also starts observing the audit status.
        StartPreload.getInstance().getHotLiveData().observe(viewLifecycleOwner, Observer { data ->
            mRefreshSl.isRefreshing = false
            if (data == null) {
                onLoadError(true)
            } else {
                bindBanners(data)
                bindAnchors(true, data)
            }
            observeAuditStatus()
        })
    }

    /**
     * Header anchors come first, so indices match the offset added in onItemClick.
     */
    override fun getAnchorList(): List<Anchor> {
        val list = mutableListOf<Anchor>()
        topAnchorAdapter?.data?.let { list.addAll(it) }
        anchorAdapter?.data?.let { list.addAll(it) }
        return list
    }

    /**
     * Picks the category endpoint only when a server sub tab is selected, and passes both keys.
     * The response is assumed non-null.
     */
    override fun requestData(isRefresh: Boolean) {
        val subTab = selectedSubTab
        if (subTab == null) {
            anchorViewModel.getHotAnchors(selectedTabKey, offset, pageSize)
                .observe(this, Observer { handleHotResponse(isRefresh, it!!) })
        } else {
            anchorViewModel.getHotAnchorsByCategory(selectedTabKey, subTab.key, offset, pageSize)
                .observe(this, Observer { handleHotResponse(isRefresh, it!!) })
        }
        // The audit observer is re-attached on each refresh.
        if (isRefresh) {
            observeAuditStatus()
        }
    }

    override fun loadLazyData() {
        // Refreshes on a lazy show only when the refresh layout exists and the last refresh has
        // expired.
        if (mRefreshSl != null && isRefreshExpired()) {
            refreshData()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        if (AntiShakeUtil.isFastClick(view)) {
            return
        }
        // A click in the lower list is shifted by the header count. For example, with 4 header
        // anchors, position 2 plays index 6 of getAnchorList.
        anchorAdapter?.getItem(position)?.let { item ->
            if (item.live.Room()) {
                TopicSubscriber.subscribeRoom(item.userBase.uid)
            } else {
                TopicSubscriber.subscribeLive(item.userBase.uid)
            }
            // Positions in this adapter follow the anchors shown in the header list
            val topCount = topAnchorAdapter?.data?.size ?: 0
            playWithSource(position + topCount, 11)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The ViewModel is scoped to the parent fragment, so its dialog trigger is shared with it.
        viewModel = ViewModelProviders.of(requireParentFragment()).get(MainHomeViewModel::class.java)
        // Without server categories, only the room-type group exists. Otherwise it is inserted at
        // index 1, and the first server category's first sub tab is preselected, so the first
        // request uses the category endpoint. For example, a config of [A, B] becomes [A,
        // roomType, B].
        if (getTabCategories().isEmpty()) {
            getTabCategories().add(getAllTabCategory())
        } else {
            getTabCategories().add(1, getAllTabCategory())
            val category = getTabCategories()[0].subTabCategories?.get(0)
            selectedSubTab = category
            category?.setSelected(true)
        }
        // Each sub tab is stamped with the index of its category within the final list.
        getTabCategories().forEachIndexed { index, tabCategory ->
            tabCategory.subTabCategories.forEach {
                it.setTabCategoryIndex(index)
            }
        }
    }

    override fun initLazyView(view: View) {
        super.initLazyView(view)
        // Item animations are off for the lower list.
        mAnchorRv?.itemAnimator = null
        initHeaderPags()
        // The header must be inflated before it is attached to anchorAdapter, and before the grid
        // and banner inside it are wired.
        anchorAdapter?.setHeaderView(headBinding.root)
        initAnchorAdapters()
        initBanner()
        // The dialog opens only when asked and when tab categories exist; the chosen sub tab is
        // forwarded to onSubTabSelected.
        viewModel.showTabCategoryDialog.observe(this, Observer { show ->
            if (show && getTabCategories().isNotEmpty()) {
                TabCategoryDialog.newInstance(getTabCategories()) { index, subTab ->
                    onSubTabSelected(index, subTab!!)
                }.show(parentFragmentManager, "TabCategoryDialog")
            }
        })
    }

    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        // Keeps the instance the base class receives, so this fragment can bind data to the same
        // adapter.
        anchorAdapter = MainLiveAdapter()
        return anchorAdapter
    }
}
