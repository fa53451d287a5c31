/*
 * Shows a guild's ranking for the current or previous month on one tab and a reward list on
 * another, with a toggle that swaps the header between the two months. Responses arrive through
 * GuildPolicyViewModel LiveData, and the observers pass them to renderRankInfo or renderLastMonth.
 * Both renderers write the same header views and rank adapter, so each first checks the toggle's
 * label and draws only when its month is the one on screen. A boolean view tag under
 * R.id.start_load on the toggle is set on click and cleared by each observer; together with the
 * ripple animation's end callback, it makes a switch draw exactly once with fresh data, whether
 * the response lands before or after the animation ends.
 */
package com.tt.tomato.ui.guild.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.GuildPolicyRewardReceiveEntity
import com.tt.tomato.data.model.GuildRankInfoEntity
import com.tt.tomato.data.model.LastMonthGuildRankEntity
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.databinding.FragmentGpGuildRankBinding
import com.tt.tomato.databinding.HeaderGuidRankRewardBinding
import com.tt.tomato.ktex.setOnSafeClick
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.guild.adapter.GuildRankAdapter
import com.tt.tomato.ui.guild.adapter.GuildRankRewardAdapter
import com.tt.tomato.ui.guild.viewmodel.GuildPolicyViewModel
import com.tt.tomato.ui.widget.CommonSuccessfulDialog
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ToastUtil

/**
 * 公会排行榜页面：
 * - 排行 / 奖励两个 tab
 * - 可在本月与上月排行数据之间切换
 */
class GPGuildRankFragment : LazyFragment() {
    /**
     * Assigned in createContentView; every other method reads it, so none of them may run before
     * the view is created.
     */
    private lateinit var binding: FragmentGpGuildRankBinding
    private var rankAdapter: GuildRankAdapter? = null
    private var rewardAdapter: GuildRankRewardAdapter? = null
    /**
     * Scoped to this fragment and created on first access; LazyThreadSafetyMode.NONE means no
     * locking, so it must only be touched from the main thread.
     */
    private val viewModel: GuildPolicyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GuildPolicyViewModel::class.java)
    }
    /**
     * Shared with rewardAdapter as its empty view; its own refresh action reloads all three
     * requests, just like pull-to-refresh.
     */
    private var emptyView: CommonEmptyView? = null

    /**
     * 切换月份后首次展示上月数据时，底部区域是否需要从下往上滑入
     */
    private var needSlideIn = false

    /**
     * No layout resource id is given; the content view is inflated through view binding in
     * createContentView instead.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGpGuildRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // do nothing
    }

    /**
     * Adapters must exist before the observers are registered, because every observer callback
     * writes into rankAdapter or rewardAdapter.
     */
    override fun initLazyView(view: View?) {
        initAdapters()
        bindListeners()
        observeViewModel()
    }

    /**
     * The spinner is started here and stopped by whichever renderer or observer gets past its
     * guards. initAdapters already attached rankAdapter, so the rank list shows even if switchTab
     * returns early.
     */
    override fun loadLazyData() {
        switchTab(binding.tabLayout.tvTabRank)
        binding.refreshLayout.setRefreshing(true)
        requestAll()
    }

    private fun initAdapters() {
        rankAdapter = GuildRankAdapter(requireContext())

        emptyView = CommonEmptyView(requireContext()).apply {
            setContentGravity(Gravity.CENTER)
            setOnRefreshListener {
                binding.refreshLayout.setRefreshing(true)
                requestAll()
            }
        }
        rewardAdapter = GuildRankRewardAdapter().apply {
            // The header is fixed at 40dp high; its rule link builds the agency-rank rule page
            // address from the H5 base URL and opens it through PageRouter.
            val headerView = HeaderGuidRankRewardBinding.inflate(LayoutInflater.from(this@GPGuildRankFragment.context), null, false).apply {
                root.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40))
                tvRewardRule.setOnSafeClick {
                    val path = "ttlive://alphaview?url=" + PageRouter.buildUserUrl(BaseUrlManager.getH5BaseUrl() +
                        "/views/rule/agent_toast.html?ruletype=agency_rank")
                    PageRouter.openUrlInActivity(activity, path)
                }
            }
            addHeaderView(headerView.root)
            setEmptyView(this@GPGuildRankFragment.emptyView)
        }

        binding.mainRecyclerView.adapter = rankAdapter
    }

    private fun bindListeners() {
        binding.run {
            refreshLayout.setOnRefreshListener {
                requestAll()
            }
            // 切换按钮：加载动画结束后切换本月 / 上月内容
            topLayout.tvCheckLastMonth.setOnClickListener {
                // A click during a running ripple is ignored, so two switches cannot overlap and
                // flip the label twice.
                if (topLayout.rippleClTop.isRippleRunning()) return@setOnClickListener
                // While this tag is true, both renderers return at once. Only the observers clear
                // it, so the header is not redrawn from stale cached data until the new month's
                // response has arrived.
                topLayout.tvCheckLastMonth.setTag(R.id.start_load, true)
                // Set on every toggle click, but only a successful full renderLastMonth consumes
                // it. Switching back to this month, or a failed load, leaves it true.
                needSlideIn = true
                topLayout.rippleClTop.startRippleWithChildrenAnimation {
                    // The label has not changed yet when this callback runs, so true here means
                    // the view is moving from this month to last month.
                    val willShowLastMonth = isViewingLastMonth()
                    if (willShowLastMonth) {
                        topLayout.tvCheckLastMonth.text = getString(R.string.back_to_this_month)
                        topLayout.llDistanceLast.isVisible = false
                        topLayout.llDistanceLastReward.isVisible = false
                        topLayout.vLastMonthDot.isVisible = false
                        // This renders the cached last-month value. It draws only if the observer
                        // already cleared the tag; otherwise the observer's later call does the
                        // drawing, because by then the label has flipped.
                        renderLastMonth(viewModel.lastMonthGuildRankLive.value)
                    } else {
                        // 底部区域下沉，动画结束后隐藏
                        bottomLayout.animate()
                            .translationY(bottomLayout.height.toFloat())
                            .setDuration(300)
                            .withEndAction {
                                bottomLayout.isVisible = false
                            }
                            .start()
                        topLayout.tvCheckLastMonth.text = getString(R.string.view_last_month)
                        topLayout.llDistanceLast.isVisible = true
                        topLayout.llDistanceLastReward.isVisible = true
                        // Returning to this month shows the red dot only when the last-month
                        // reward can still be claimed.
                        topLayout.vLastMonthDot.isVisible = viewModel.lastMonthGuildRankLive.value?.data?.isCanReceive() == true
                        renderRankInfo(viewModel.guildRankInfoLive.value)
                    }
                }
                // This runs right after the animation starts and before the label flips. The
                // request therefore targets the month being switched to, and loads in parallel
                // with the animation.
                if (isViewingLastMonth()) {
                    viewModel.getLastMonthGuildRankData()
                } else {
                    viewModel.getGuildRankInfoData()
                }
            }

            val tabClick = View.OnClickListener { v ->
                switchTab(v)
            }
            tabLayout.tvTabRank.setOnClickListener(tabClick)
            tabLayout.tvTabReward.setOnClickListener(tabClick)

            binding.receiveButton.setOnSafeClick {
                viewModel.guildRankReceive()
            }

            // 拦截点击，防止点击穿透
            topLayout.flEmpty.setOnClickListener { }
        }
    }

    /**
     * 等布局完成后，把指示器平移到目标 tab 的中心
     */
    private fun moveIndicatorLater(
        indicator: View,
        target: View,
    ) {
        // Posting waits for layout, so both views have real positions and widths. Screen
        // coordinates let the indicator and the tab be compared even though they sit in different
        // parents.
        indicator.post {
            val indicatorLoc = IntArray(2)
            val targetLoc = IntArray(2)
            indicator.getLocationOnScreen(indicatorLoc)
            target.getLocationOnScreen(targetLoc)
            // Example: an indicator at x=100 that is 20 wide has its center at 110. A target at
            // x=300 that is 80 wide has its center at 340, so deltaX is 230.
            val indicatorCenter = indicatorLoc[0] + indicator.width / 2
            val targetCenter = targetLoc[0] + target.width / 2
            val deltaX = (targetCenter - indicatorCenter).toFloat()
            // translationXBy adds to the current offset, so each move is relative to wherever the
            // indicator is now.
            indicator.animate()
                .translationXBy(deltaX)
                .setDuration(300)
                .start()
        }
    }

    private fun switchTab(clicked: View) {
        when (clicked.id) {
            R.id.tv_tab_rank -> {
                // The tab's icon visibility doubles as its selected flag, so clicking the tab that
                // is already selected does nothing.
                if (binding.tabLayout.ivTabRank.isVisible) return
                binding.tabLayout.ivTabRank.isVisible = true
                binding.tabLayout.ivTabReward.isVisible = false
                binding.tabLayout.tvTabRank.isChecked = true
                binding.tabLayout.tvTabReward.isChecked = false
                // The selected tab fills the tab bar's height, and the other tab shrinks to 40dp.
                binding.tabLayout.tvTabRank.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.tabLayout.tvTabReward.layoutParams.height = DensityUtil.dpToPx(40)
                binding.mainRecyclerView.background = null
                binding.mainRecyclerView.adapter = rankAdapter
                moveIndicatorLater(binding.tabLayout.vTabIndex, binding.tabLayout.tvTabRank)
            }

            R.id.tv_tab_reward -> {
                if (binding.tabLayout.ivTabReward.isVisible) return
                binding.tabLayout.ivTabRank.isVisible = false
                binding.tabLayout.ivTabReward.isVisible = true
                binding.tabLayout.tvTabRank.isChecked = false
                binding.tabLayout.tvTabReward.isChecked = true
                binding.tabLayout.tvTabRank.layoutParams.height = DensityUtil.dpToPx(40)
                binding.tabLayout.tvTabReward.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.mainRecyclerView.setBackgroundResource(R.drawable.shape_guild_reward_bg)
                binding.mainRecyclerView.adapter = rewardAdapter
                moveIndicatorLater(binding.tabLayout.vTabIndex, binding.tabLayout.tvTabReward)
            }
        }
    }

    // ================= 数据渲染 =================

    private fun isViewingLastMonth(): Boolean {
        // True while the label offers last month, which is the state while this month's data is on
        // screen; the renderers use the label as the single record of which month is shown.
        return binding.topLayout.tvCheckLastMonth.text == getString(R.string.view_last_month)
    }

    private fun renderLastMonth(resp: BaseResponse<LastMonthGuildRankEntity>?) {
        // The tag is an untyped Any?, so comparing it with true also treats null (never set) as
        // not loading.
        val isLoading = binding.topLayout.tvCheckLastMonth.getTag(R.id.start_load)
        if (isLoading == true) {
            return
        }

        // While this month is displayed, a last-month response must not overwrite the shared
        // header or list. It only updates the claim dot.
        if (isViewingLastMonth()) {
            // 当前显示本月数据，只更新上月红点
            binding.topLayout.vLastMonthDot.isVisible = resp?.data?.isCanReceive() == true
            return
        }
        binding.refreshLayout.setRefreshing(false)

        if (resp != null && resp.isOk()) {
            // After a toggle, the bottom bar slides up from 64dp below its resting place; a plain
            // refresh just makes it visible.
            if (needSlideIn) {
                binding.bottomLayout.translationY = DensityUtil.dpToPx(64).toFloat()
                binding.bottomLayout.isVisible = true
                binding.bottomLayout.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .start()
                needSlideIn = false
            } else {
                binding.bottomLayout.isVisible = true
            }

            val data = resp.data!!
            binding.topLayout.tvReward.text = NumberFormater.formatCompact(data.reward ?: 0L)
            binding.topLayout.tvEarnings.text = NumberFormater.formatCompact(data.totalRevenue ?: 0L)
            binding.topLayout.tvRank.text = data.getRankStr()
            binding.topLayout.tvDistanceLast.text = data.getLastDistanceStr()
            binding.topLayout.tvDistanceLastReward.text = data.getLastDistanceRankStr()

            // Prize state drives the claim button: 2 shows claimed and disabled, 3 enables
            // claiming, and any other value, including null, shows not eligible and disabled.
            when (data.prize) {
                2 -> {
                    binding.receiveButton.text = getString(R.string.claimed)
                    binding.receiveButton.isEnabled = false
                }
                3 -> {
                    binding.receiveButton.text = getString(R.string.wishlist_receive)
                    binding.receiveButton.isEnabled = true
                }
                else -> {
                    binding.receiveButton.text = getString(R.string.not_eligible_to_claim)
                    binding.receiveButton.isEnabled = false
                }
            }
        } else {
            // On failure, the bottom bar is hidden, so the claim button is not offered without
            // valid data.
            binding.bottomLayout.isVisible = false
            binding.topLayout.tvReward.text = "--"
            binding.topLayout.tvEarnings.text = "--"
            binding.topLayout.tvRank.text = "--"
            binding.topLayout.tvDistanceLast.text = "--"
            binding.topLayout.tvDistanceLastReward.text = "--"
            ToastUtil.showShortToast(
                resp?.messageI18n
                    ?: getString(R.string.network_error)
            )
        }
        // The list is replaced even on failure, so a failed load clears the old rows instead of
        // leaving them.
        val list = (resp?.data?.rankInfo ?: emptyList())
        rankAdapter?.setNewData(list)
    }

    private fun renderRankInfo(resp: BaseResponse<GuildRankInfoEntity>?) {
        val isLoading = binding.topLayout.tvCheckLastMonth.getTag(R.id.start_load)
        if (isLoading == true) {
            return
        }

        // A this-month response that arrives while last month is displayed is dropped entirely;
        // the toggle reloads it when switching back.
        if (!isViewingLastMonth()) {
            return
        }

        binding.refreshLayout.setRefreshing(false)

        if (resp != null && resp.isOk()) {
            binding.topLayout.rippleClTop.isVisible = true
            binding.topLayout.flEmpty.isVisible = false
            val data = resp.data!!
            binding.topLayout.tvReward.text = NumberFormater.formatCompact(data.reward ?: 0L)
            binding.topLayout.tvEarnings.text = NumberFormater.formatCompact(data.totalRevenue ?: 0L)
            binding.topLayout.tvRank.text = data.getRankStr()
            binding.topLayout.tvDistanceLast.text = data.getLastDistanceStr()
            binding.topLayout.tvDistanceLastReward.text = data.getLastDistanceRankStr()
        } else if (resp?.code == ResponseCode.F_UNOPENED) {
            binding.topLayout.rippleClTop.isVisible = false
            binding.topLayout.flEmpty.isVisible = true
            binding.topLayout.tvEmptyTips.text = (resp?.messageI18n
                ?: getString(R.string.network_error))
        } else {
            binding.topLayout.rippleClTop.isVisible = true
            binding.topLayout.flEmpty.isVisible = false
            binding.topLayout.tvReward.text = "--"
            binding.topLayout.tvEarnings.text = "--"
            binding.topLayout.tvRank.text = "--"
            binding.topLayout.tvDistanceLast.text = "--"
            binding.topLayout.tvDistanceLastReward.text = "--"
            ToastUtil.showShortToast(
                resp?.messageI18n
                    ?: getString(R.string.network_error)
            )
        }
        val list = (resp?.data?.rankInfo ?: emptyList())
        rankAdapter?.setNewData(list)
    }

    // ================= 数据请求 =================

    private fun requestAll() {
        // The three requests are independent. Each observer stops the spinner on its own, so the
        // first response to pass its guards hides it.
        viewModel.getGuildRankInfoData()
        viewModel.getLastMonthGuildRankData()
        viewModel.getGuildRankRewardListData()
    }

    private fun observeViewModel() {
        viewModel.guildRankInfoLive.observe(this) {
            // Clearing the tag before rendering is what lets this response draw after a toggle.
            binding.topLayout.tvCheckLastMonth.setTag(R.id.start_load, false)
            renderRankInfo(it)
        }
        viewModel.lastMonthGuildRankLive.observe(this) {
            binding.topLayout.tvCheckLastMonth.setTag(R.id.start_load, false)
            renderLastMonth(it)
        }
        viewModel.guildRankRewardListLive.observe(this) {
            binding.refreshLayout.setRefreshing(false)
            // Success selects the no-content state, and failure the network-error state; the empty
            // view shows when the reward list is empty.
            if (it != null && it.isOk()) {
                emptyView?.showNoContent()
            } else {
                emptyView?.showNetworkError()
                ToastUtil.showShortToast(
                    it?.messageI18n
                        ?: getString(R.string.network_error)
                )
            }

            val list = (it?.data ?: emptyList())
            rewardAdapter?.setNewData(list)
        }
        viewModel.guildRankReceiveLive.observe(this) {
            if (it != null && it.isOk()) {
                // Falls back to 0 when the payload is missing or is not a
                // GuildPolicyRewardReceiveEntity, so the dialog still shows a formatted amount.
                val reward = (it.data as? GuildPolicyRewardReceiveEntity)?.reward ?: 0L
                CommonSuccessfulDialog.newInstance(
                    getString(R.string.reward_claimed_complete),
                    String.format(getString(R.string.reward_distributed), NumberFormater.formatCompact(reward))
                ).show(childFragmentManager, "CommonSuccessfulDialog")
            } else {
                ToastUtil.showShortToast(
                    it?.messageI18n
                        ?: getString(R.string.network_error)
                )
            }
            // 重新请求上月数据以刷新领取状态
            viewModel.getLastMonthGuildRankData()
        }
    }

    companion object {
        fun newInstance() = GPGuildRankFragment()
    }
}
