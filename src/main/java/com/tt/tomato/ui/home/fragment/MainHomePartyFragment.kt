/*
 * Shows the party tab of the home screen: a paged list of party anchors inside a scroll view, two
 * looping animated entry buttons for random matching and a game room, and two avatar strips built
 * from the loaded anchors. Loading starts in loadLazyData and goes through reload or loadMore into
 * loadAnchors, whose LiveData result reaches onAnchorsLoaded; that method fills the adapter,
 * updates hasMore and redraws the avatar strips. The fields pageIndex, offset, isLoading and
 * hasMore are shared paging state, and the scroll listener reads them to decide when to ask the
 * adapter for another page. EventBus registration in initData is undone in onDestroyView.
 */
package com.tt.tomato.ui.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.analytics.event.AnalyticsEvent
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.FragmentMainHomePartyBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.ktex.setOnSafeClick
import com.tt.tomato.ui.MainActivity
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.home.activity.GameRoomActivity
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.widget.AssetSvgaImageView
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.util.DefaultAvatarImageSelector
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.AnchorViewModel
import com.tt.tomato.vm.MainHomeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView

class MainHomePartyFragment : LazyFragment() {

    private var emptyView: EmptyView? = null
    private var netErrorView: NetErrorView? = null

    /**
     * True from the moment a request is sent until its response arrives, so checkLoadMore cannot
     * start a second page while one is pending.
     */
    private var isLoading = false
    /**
     * Starts false, so no load-more can start before the first response arrives.
     */
    private var hasMore = false
    /**
     * Zero-based page number. loadMore raises it, a failed page lowers it again, and item clicks
     * pass it on to LiveSlideManager.
     */
    private var pageIndex = 0
    /**
     * Always pageIndex * pageSize, so page 2 starts at offset 60.
     */
    private var offset = 0
    private var adapter: MainLiveAdapter? = null


    /**
     * The latest random-anchor result. It is null while a fetch is pending or after a failed one,
     * and in those cases the matching animation ends with a failure toast.
     */
    private var matchingAnchors: List<Anchor>? = null

    /**
     * Kept in a field so it is added only once and can be removed in onDestroyView.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    private lateinit var binding: FragmentMainHomePartyBinding

    private lateinit var mainHomeViewModel: MainHomeViewModel

    private lateinit var anchorViewModel: AnchorViewModel

    /**
     * Serves as the request size and also as the threshold for hasMore.
     */
    private val pageSize = 30


    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMainHomePartyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadLazyData() {
        setupListeners()
        // The spinner is turned on by hand because reload does not touch it. onAnchorsLoaded turns
        // it off again.
        binding.swipeRefresh.isRefreshing = true
        reload()
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Scoped to the parent fragment, so the instance is shared with that fragment.
        // requireParentFragment throws if this fragment is not nested.
        mainHomeViewModel = ViewModelProviders.of(requireParentFragment())
            .get(MainHomeViewModel::class.java)
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel::class.java)
    }

    override fun initLazyView(view: View?) {
        binding.swipeRefresh.setColorSchemeResources(R.color.c_5E2EFF)

        //添加默认头像
        val randomImageSelector = DefaultAvatarImageSelector(
            listOf(
                R.drawable.default_avatar_1,
                R.drawable.default_avatar_2,
                R.drawable.default_avatar_3,
                R.drawable.default_avatar_4,
                R.drawable.default_avatar_5,
                R.drawable.default_avatar_6,
                R.drawable.default_avatar_7,
                R.drawable.default_avatar_8,
                R.drawable.default_avatar_9,
                R.drawable.default_avatar_10,
                R.drawable.default_avatar_11,
                R.drawable.default_avatar_12
            )
        )
        // Each strip gets five of the twelve default avatars to show before real avatars arrive.
        binding.lsaVoice.setDefaultRes(randomImageSelector.pickImages(5))
        binding.lsaVideo.setDefaultRes(randomImageSelector.pickImages(5))

        binding.pagMatchRoom.path = "assets://pag/pag_home_party_match_room.pag"
        binding.pagGameRoom.path = "assets://pag/pag_home_party_game_room.pag"

        // In PAGView a repeat count of 0 means the animation loops forever.
        binding.pagMatchRoom.repeatCount = 0
        binding.pagGameRoom.repeatCount = 0

        // loadMore runs whenever the adapter enters its loading state, including when
        // checkLoadMore forces that state.
        val adapter = MainLiveAdapter().apply {
            bindToRecyclerView(binding.rvMain)
            setOnLoadMoreListener({
                loadMore()
            }, binding.rvMain)
            setEnableLoadMore(true)
        }

        this.adapter = adapter

        Analytics.getInstance().logEvent(AnalyticsEvent("enter_Ludo_room_exposure"))
    }

    private fun setupListeners() {
        binding.pagMatchRoom.setOnSafeClick {
            startPartyMatching()
        }
        binding.pagGameRoom.setOnSafeClick {
            context?.let {
                it.startActivity(GameRoomActivity.createIntent(it))
                Analytics.getInstance().logEvent(AnalyticsEvent("enter_Ludo_room_click"))
            }
        }

        // Passes the whole loaded list, the clicked index and the current pageIndex, with source
        // 17.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.data?.let {
                openLiveRoom(it, position, pageIndex, 17)
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            reload()
        }

        // This null check stops a second listener from being added if setupListeners runs again.
        if (scrollListener == null) {
            scrollListener = ViewTreeObserver.OnScrollChangedListener {
                checkLoadMore()
            }
            binding.svMain.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * The animation and the fetch run side by side, and matchingAnchors is read only when the
     * animation finishes. If the fetch has not succeeded by then, the user sees the failure toast.
     * onError does nothing, so a failed animation opens no room.
     */
    private fun startPartyMatching() {
        (activity as? MainActivity)?.showFullSvga("svga/party_matching.svga", object : AssetSvgaImageView.OnAssetSvgaListener {
            override fun onItemFinished() {
            }

            override fun onAllFinished() {
                matchingAnchors?.let {
                    if (it.isNotEmpty()) {
                        openLiveRoom(it, 0, 0, 17)
                        return
                    }
                }
                context?.let {
                    ToastUtil.showLongToast(it, R.string.party_matching_fail)
                }
            }

            override fun onError() {
            }
        })

        // Starts after the animation and first clears any earlier result.
        fetchMatchingAnchors()
    }

    private fun openLiveRoom(anchors: List<Anchor>, position: Int, page: Int, source: Int) {
        // Stops with a toast while the engine is not ready, so nothing is subscribed or posted.
        if (!AgoraTask.ensureRteReadyInProcess()) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        val context = this.context ?: return
        // A position outside the list returns silently.
        val anchor = anchors.getOrNull(position) ?: return
        TopicSubscriber.subscribeRoom(anchor.userBase.uid)
        LiveSlideManager.getInstance().setPage(page)
        LiveSlideManager.getInstance().setSource(source)
        // Posts a shallow copy as a sticky event so the player can read the list after it starts.
        // Later changes to the adapter do not alter this copy.
        EventBus.getDefault().postSticky(ArrayList(anchors))
        startActivity(LivePlayActivity.newIntent(context, position, anchor))
    }

    /**
     * The listener is removed while binding is still valid, before super tears the view down.
     */
    override fun onDestroyView() {
        scrollListener?.let {
            binding.svMain.viewTreeObserver.removeOnScrollChangedListener(it)
        }
        scrollListener = null
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Updates the follow flag of the first anchor whose uid matches, then stops. It changes the
     * data only and does not notify the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onFollowEvent(event: FollowEvent) {
        context ?: return
        val data = adapter?.data ?: return
        if (data.isEmpty()) return
        data.forEach {
            val userBase = it.userBase
            if (userBase != null && userBase.uid == event.userId) {
                it.relation?.follow = event.followed
                return
            }
        }
    }

    private fun fetchMatchingAnchors() {
        matchingAnchors = null
        // Sends a fresh request on every tap, observed with the fragment as lifecycle owner.
        anchorViewModel.getRandomAnchors(null, 0, pageSize).observe(this) {
            onMatchingAnchorsLoaded(it)
        }
    }

    /**
     * A null or failed response leaves matchingAnchors null.
     */
    private fun onMatchingAnchorsLoaded(response: BaseResponse<*>?) {
        response ?: return
        if (response.isOk) {
            matchingAnchors = response.data as List<Anchor>?
        }
    }

    private fun checkLoadMore() {
        val scrollY = binding.svMain.scrollY
        // The bottom is reached when the visible height plus scrollY reaches the content height.
        // For example, 1000 + 1500 >= 2500 triggers a load. The load is skipped while loading,
        // when no more pages exist, or during a refresh.
        if (binding.svMain.height + scrollY >= binding.svMain.getChildAt(0).height && !isLoading && hasMore) {
            if (!binding.swipeRefresh.isRefreshing) {
                adapter?.notifyLoadMoreToLoading()
            }
        }
    }

    private fun reload() {
        pageIndex = 0
        offset = 0
        // Clears paging back to the first page and replaces the list.
        loadAnchors(true, 0)
    }

    private fun loadMore() {
        // For example, pageIndex goes from 0 to 1, so offset becomes 30.
        pageIndex++
        offset = pageIndex * pageSize
        loadAnchors(false, offset)
    }

    private fun loadAnchors(refresh: Boolean, offset: Int) {
        isLoading = true
        anchorViewModel.getPartyAnchors(null, offset, pageSize).observe(this) {
            onAnchorsLoaded(refresh, it)
        }
    }

    /**
     * Every response clears the spinner and isLoading. A refresh replaces the list, or shows the
     * empty view when nothing came back. A later page is appended.
     */
    private fun onAnchorsLoaded(refresh: Boolean, response: BaseResponse<*>) {
        binding.swipeRefresh.isRefreshing = false
        isLoading = false
        if (response.isOk) {
            val anchors = response.data as List<Anchor>?
            if (refresh) {
                if (anchors.isNullOrEmpty()) {
                    getEmptyView()?.let { adapter?.setEmptyView(it) }
                    adapter?.setNewData(null)
                } else {
                    adapter?.setNewData(anchors)
                }
            } else {
                adapter?.addData(anchors)

            }
            // A full page suggests more data: 30 results keep load-more open, while 12 results
            // call loadMoreEnd.
            hasMore = (anchors?.size ?: 0) >= pageSize
            if (hasMore) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
            updateAvatars()
        } else {
            if (refresh) {
                // A failed refresh shows the network-error view in place of the list.
                getNetErrorView()?.let { adapter?.setEmptyView(it) }
                adapter?.setNewData(null)
            } else {
                // Lowering the index means the next loadMore asks for the same offset again.
                pageIndex--
                adapter?.loadMoreFail()
            }
        }
    }

    /**
     * Scans every loaded anchor. Anchors with roomLudoInfo feed lsaVideo and the others feed
     * lsaVoice, each strip taking at most five non-empty avatars.
     */
    private fun updateAvatars() {
        val coinAvatars = ArrayList<String>()
        val voiceAvatars = ArrayList<String>()
        adapter?.data?.forEach {
            if (it.live?.roomLudoInfo != null) {
                coinAvatars.addLudoAvatar(it.userBase?.avatar)
            } else {
                voiceAvatars.addAvatar(it.userBase?.avatar)
            }
        }
        binding.lsaVideo.setData(coinAvatars)
        binding.lsaVoice.setData(voiceAvatars)
    }


    /**
     * Created on first use and then reused. It stays null while there is no context, and creation
     * is tried again on the next call.
     */
    private fun getNetErrorView(): NetErrorView? {
        if (netErrorView == null) {
            netErrorView = createNetErrorView()
        }
        return netErrorView
    }

    private fun createNetErrorView(): NetErrorView? {
        val context = context ?: return null
        return NetErrorView(context).apply {
            // The height is taken from the current measured sizes when the view is first created.
            // The tip block is then shifted up by the height of the match button.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.svMain.height - binding.pagMatchRoom.height
            )
            (llTips?.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                topMargin = -binding.pagMatchRoom.height
            }
            gravity = Gravity.CENTER
            setOnRefreshListener {
                binding.swipeRefresh.isRefreshing = true
                reload()
            }
        }
    }

    private fun getEmptyView(): EmptyView? {
        if (emptyView == null) {
            emptyView = createEmptyView()
        }
        return emptyView
    }

    /**
     * Built the same way as the network-error view, with an empty-list image and tip added.
     */
    private fun createEmptyView(): EmptyView? {
        val context = context ?: return null
        return EmptyView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.svMain.height - binding.pagMatchRoom.height
            )
            (llTips?.layoutParams as? LinearLayoutCompat.LayoutParams)?.apply {
                topMargin = -binding.pagMatchRoom.height
            }
            gravity = Gravity.CENTER
            setImage(R.drawable.icon_empty_live)
            setOnRefreshListener {
                binding.swipeRefresh.isRefreshing = true
                reload()
            }
            setTips(R.string.none_party_anchor)
        }
    }

    /**
     * Stops the avatar strips and PAG animations while the fragment is not visible.
     */
    override fun onPause() {
        super.onPause()
        binding.lsaVoice.stop()
        binding.lsaVideo.stop()
        pausePags(binding.pagGameRoom, binding.pagMatchRoom)
    }

    /**
     * Restarts the strips and animations stopped in onPause.
     */
    override fun onResume() {
        super.onResume()
        binding.lsaVoice.start()
        binding.lsaVideo.start()
        playPags(binding.pagGameRoom, binding.pagMatchRoom)
    }

    /**
     * Skips null views and views that are already playing.
     */
    private fun playPags(vararg pags: PAGView?) {
        pags.forEach {
            if (it != null && !it.isPlaying) {
                it.play()
            }
        }
    }

    /**
     * Skips null views and views that are already paused.
     */
    private fun pausePags(vararg pags: PAGView?) {
        pags.forEach {
            if (it != null && it.isPlaying) {
                it.pause()
            }
        }
    }

    /**
     * Adds only non-empty avatars and caps the list at five entries.
     */
    private fun MutableList<String>.addLudoAvatar(avatar: String?) {
        if (!avatar.isNullOrEmpty()) {
            if (size < 5) {
                add(avatar)
            }
        }
    }

    /**
     * Uses the same rule as addLudoAvatar, for the voice strip.
     */
    private fun MutableList<String>.addAvatar(avatar: String?) {
        if (!avatar.isNullOrEmpty()) {
            if (size < 5) {
                add(avatar)
            }
        }
    }

    companion object {
        fun newInstance(): MainHomePartyFragment {
            return MainHomePartyFragment()
        }
    }
}
