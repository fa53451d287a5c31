/*
 * Shows one tab of followed anchors plus a list of recommended anchors, and opens live playback
 * when an item is tapped. The follow type is read from the arguments in initData, and the lazy
 * hooks build the adapters, listeners and view-model observer. Each refresh loads the followed
 * list first and requests recommendations only inside its callback, so recommendations are
 * filtered against fresh followed data. The view model is scoped to the parent fragment, and any
 * loading emission from it marks this tab to refresh on its next resume.
 */
package com.tt.tomato.ui.follow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.appstartup.apptask.AgoraTask
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.manager.LiveSlideManager
import com.tt.tomato.databinding.FragmentMainFollowChildBinding
import com.tt.tomato.databinding.ViewFollowLiveEmptyBinding
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.util.AntiShakeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.AnchorViewModel
import org.greenrobot.eventbus.EventBus

class MainFollowChildFragment : LazyFragment() {

    companion object {
        fun newInstance(followType: FollowType): MainFollowChildFragment {
            return MainFollowChildFragment().apply {
                // The key must match the one read in initData, which falls back to FollowType.Live
                // if the value is missing or of another type.
                arguments = bundleOf("key_type" to followType)
            }
        }
    }

    private lateinit var binding: FragmentMainFollowChildBinding
    private var followType = FollowType.Live

    /**
     * Scoped to the parent fragment so sibling tabs share one instance; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val anchorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireParentFragment()).get(AnchorViewModel::class.java)
    }
    private var emptyBinding: ViewFollowLiveEmptyBinding? = null
    private var followAdapter: MainLiveAdapter? = null
    private var recommendAdapter: MainLiveAdapter? = null

    /**
     * Set by the loading observer and consumed in onResume, so a change seen while this tab is
     * hidden triggers one refresh later.
     */
    private var pendingRefresh = false

    override fun onResume() {
        super.onResume()
        // While a refresh is already running the flag stays set, so a later resume still
        // refreshes.
        if (!binding.refreshLayout.isRefreshing && pendingRefresh) {
            pendingRefresh = false
            refreshList()
        }
    }

    /**
     * No layout resource is used; the view comes from view binding in createContentView.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMainFollowChildBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun loadLazyData() {
        setListeners()
        observeViewModel()
        refreshList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        followType = arguments?.getSerializable("key_type") as? FollowType ?: FollowType.Live
    }

    override fun initLazyView(rootView: View?) {
        binding.refreshLayout.setColorSchemeResources(R.color.c_5E2EFF)

        followAdapter = MainLiveAdapter().apply {
            val bind = ViewFollowLiveEmptyBinding.inflate(layoutInflater, binding.rvLive, false)
            bind.emptyTip.setText(getString(R.string.none_followed_anchor))
            setEmptyView(bind.root)
            bind.root.setOnClickListener { refreshList() }
            // Only the followed list's empty view is kept, so refreshList can switch it between
            // the no-follows and network-error states.
            emptyBinding = bind
        }
        recommendAdapter = MainLiveAdapter().apply {
            val bind = ViewFollowLiveEmptyBinding.inflate(layoutInflater, binding.rvRecommend, false)
            bind.emptyImage.setImageResource(R.drawable.icon_empty_result)
            bind.emptyTip.setText(getString(R.string.no_data))
            bind.root.setOnClickListener { refreshList() }
            setEmptyView(bind.root)
        }
        binding.rvLive.adapter = followAdapter
        binding.rvRecommend.adapter = recommendAdapter
    }

    private fun setListeners() {
        binding.refreshLayout.setOnRefreshListener { refreshList() }
        followAdapter?.setOnItemClickListener { _, view, position ->
            if (!AntiShakeUtil.isShaking(view)) {
                followAdapter?.data?.let { anchors ->
                    playAnchor(anchors, position)
                }
            }
        }
        recommendAdapter?.setOnItemClickListener { _, view, position ->
            if (!AntiShakeUtil.isShaking(view)) {
                recommendAdapter?.data?.let { anchors ->
                    playAnchor(anchors, position)
                }
            }
        }
    }

    private fun observeViewModel() {
        // The emitted value is ignored; every emission just marks a pending refresh.
        anchorViewModel.loading.observe(this) {
            pendingRefresh = true
        }
    }

    private fun refreshList() {
        binding.refreshLayout.isRefreshing = true
        // Page 0 with size Int.MAX_VALUE asks for the whole followed list in one page.
        anchorViewModel.getFollowAnchors(followType.type, 0, Int.MAX_VALUE).observe(this) { response ->
            if (response != null && response.isOk) {
                // If data is not a list, the followed list is cleared to empty.
                var newAnchors = response.data as? List<Anchor> ?: emptyList()
                followAdapter?.setNewData(newAnchors)

                emptyBinding?.apply {
                    emptyImage.setImageResource(R.drawable.icon_empty_live)
                    emptyTip.setText(getString(R.string.none_followed_anchor))
                }
            } else {
                // On failure the adapter keeps its previous data; only the empty view's image and
                // text change, and they show only when that list is empty.
                emptyBinding?.apply {
                    emptyImage.setImageResource(R.drawable.icon_empty_network)
                    emptyTip.setText(getString(R.string.network_unavailable))
                }
            }
            binding.refreshLayout.isRefreshing = false
            // Requested after the followed data is set so the filter below sees it; a failed
            // response leaves the recommended list unchanged.
            anchorViewModel.getRecommendAnchors(followType.type, 0, 10).observe(this) { resp ->
                if (resp != null && resp.isOk) {
                    val newAnchors = resp.data as? List<Anchor> ?: emptyList()
                    // Recommended anchors leave out those already in the followed list
                    recommendAdapter?.setNewData(followAdapter?.data?.let { dataList ->
                        if (dataList.isNotEmpty()) {
                            // Keeps recommendations whose realUid is not in the followed list,
                            // e.g. followed uids 5 and 7 with recommendations 5 and 8 leave only
                            // 8.
                            ArrayList<Anchor>().apply {
                                newAnchors.forEach { newAnchor ->
                                    if (dataList.none { it.realUid == newAnchor.realUid }) {
                                        add(newAnchor)
                                    }
                                }
                            }
                        } else {
                            newAnchors
                        }
                    } ?: newAnchors)
                }
            }
        }
    }

    private fun playAnchor(anchors: List<Anchor>, position: Int) {
        // An out-of-range position, or a fragment with no context, does nothing.
        val anchor = anchors.getOrNull(position) ?: return
        val context = context ?: return
        // Playback is refused with a toast until AgoraTask reports the engine ready.
        if (!AgoraTask.isRteReady) {
            ToastUtil.showShortToast(getString(R.string.engine_is_initializing))
            return
        }
        // Source code passed to the live slide manager: 122 for rooms, 121 for live streams
        var source = if (anchor.live.Room()) {
            TopicSubscriber.subscribeRoom(anchor.userBase.uid)
            122
        } else {
            TopicSubscriber.subscribeLive(anchor.userBase.uid)
            121
        }
        LiveSlideManager.getInstance().let {
            // Page size is taken as 30, so position 65 gives page 2.
            it.page = position / 30
            it.source = source
        }
        // Posts a copy of the whole list so receivers get a snapshot rather than the adapter's own
        // list.
        EventBus.getDefault().post(ArrayList(anchors))
        startActivity(LivePlayActivity.newIntent(context, position, anchor))
    }
}
