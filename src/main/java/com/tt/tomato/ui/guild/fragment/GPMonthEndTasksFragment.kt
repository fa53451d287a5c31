/*
 * Shows the guild's month-end task figures for this month or last month, the claim button for last
 * month, and a reward list, all fed by LiveData from a GuildPolicyViewModel. loadData fires three
 * requests, and the observers set up in observeData route each reply into showMonthEndTasks,
 * showLastMonthTasks or the list adapter. The toggle's label also acts as the view state, because
 * its text decides which month's figures may be drawn. The click handler and the renderers share a
 * start_load tag on the toggle and the needSlideIn flag, so that a month switch renders only once
 * the data and the animation allow it.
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
import com.tt.tomato.data.model.LastMonthEndTaskEntity
import com.tt.tomato.data.model.MonthEndTaskEntity
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.databinding.FragmentGpMonthEndTasksBinding
import com.tt.tomato.ktex.clickDebounced
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.guild.adapter.MonthEndRewardAdapter
import com.tt.tomato.ui.guild.viewmodel.GuildPolicyViewModel
import com.tt.tomato.ui.widget.CommonSuccessfulDialog
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ToastUtil

class GPMonthEndTasksFragment : LazyFragment() {
    companion object {
        fun create(): GPMonthEndTasksFragment = GPMonthEndTasksFragment()
    }

    /**
     * Scoped to this fragment and created on first use without synchronisation.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(GuildPolicyViewModel::class.java) }
    /**
     * Assigned in createContentView, and every other method uses it, so they must run only after
     * the view has been created.
     */
    private lateinit var binding: FragmentGpMonthEndTasksBinding
    private var emptyView: CommonEmptyView? = null
    private var rewardAdapter: MonthEndRewardAdapter? = null
    /**
     * Each month toggle sets this, and the first last-month render that slides the bottom panel in
     * clears it, so only that render animates.
     */
    private var needSlideIn = false

    /**
     * The view comes from createContentView's binding inflate rather than from a layout id.
     */
    override fun getContentLayoutId() = -1

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initLazyView(view: View?) {
        initAdapter()
        initClickListeners()
        observeData()
    }

    /**
     * Shows the spinner before the first fetch, and the renderers and the reward-list observer
     * clear it.
     */
    override fun loadLazyData() {
        binding.refreshLayout.isRefreshing = true
        loadData()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGpMonthEndTasksBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * True when the toggle offers "view last month", which means this month's figures are the ones
     * on screen. False means last month is on screen.
     */
    private fun isShowingLastMonth(): Boolean {
        return binding.topLayout.tvCheckLastMonth.text == getString(R.string.view_last_month)
    }

    private fun initAdapter() {
        emptyView = CommonEmptyView(requireContext()).apply {
            setContentGravity(Gravity.CENTER)
            // A retry from the empty view repeats the full reload and shows the spinner.
            setOnRefreshListener {
                binding.refreshLayout.isRefreshing = true
                loadData()
            }
        }

        rewardAdapter = MonthEndRewardAdapter()
        binding.rewardRecyclerView.adapter = rewardAdapter
        rewardAdapter?.emptyView = emptyView
    }

    /**
     * Fires all three requests together, and each reply comes back through its own observer in
     * observeData in no fixed order.
     */
    private fun loadData() {
        viewModel.getMonthEndTaskData()
        viewModel.getLastMonthEndTaskData()
        viewModel.getMonthEndRewardListData()
    }

    private fun initClickListeners() {
        binding.refreshLayout.setOnRefreshListener { loadData() }

        binding.topLayout.tvPersonsTips.clickDebounced {
            val url = "ttlive://alphaview?url=" + PageRouter.buildUserUrl(
                BaseUrlManager.getH5BaseUrl() + "/views/rule/agent_toast.html?ruletype=agency_valid"
            )
            PageRouter.openUrlInActivity(activity, url)
        }

        binding.topLayout.tvCheckLastMonth.setOnClickListener {
            // Taps are ignored while a ripple is still running, so a second toggle cannot start in
            // the middle of the animation.
            if (binding.topLayout.rippleClTop.isRippleRunning()) return@setOnClickListener
            // Blocks both renderers until a fresh reply for the chosen month arrives and its
            // observer clears the tag.
            binding.topLayout.tvCheckLastMonth.setTag(R.id.start_load, true)
            needSlideIn = true
            // The callback flips the label and redraws from the cached LiveData value.
            binding.topLayout.rippleClTop.startRippleWithChildrenAnimation {
                if (isShowingLastMonth()) {
                    // 切换到上个月
                    binding.topLayout.tvCheckLastMonth.text = getString(R.string.back_to_this_month)
                    binding.topLayout.vLastMonthDot.isVisible = false

                    // If the fresh reply has already cleared the tag, this call draws it.
                    // Otherwise it returns at the tag check, and the reply's observer draws the
                    // data once the label has changed.
                    showLastMonthTasks(viewModel.lastMonthEndTaskLive.value)
                } else {
                    // 切换到本月
                    binding.bottomLayout.animate()
                        .translationY(binding.bottomLayout.height.toFloat()).setDuration(300)
                        .withEndAction {
                            // The panel is hidden only after it has slid down by its own height
                            // over 300 ms, so it stays visible during the slide.
                            binding.bottomLayout.isVisible = false
                        }.start()
                    binding.topLayout.tvCheckLastMonth.text = getString(R.string.view_last_month)

                    // The dot shows whether last month's reward can be claimed, using the cached
                    // reply.
                    val showDot = viewModel.lastMonthEndTaskLive.value?.data?.isCanReceive == true
                    binding.topLayout.vLastMonthDot.isVisible = showDot

                    showMonthEndTasks(viewModel.monthEndTaskLive.value)
                }
            }

            // Uses the label to pick which month to refetch: "view last month" refetches last
            // month, and any other label refetches this month.
            if (isShowingLastMonth()) {
                viewModel.getLastMonthEndTaskData()
            } else {
                viewModel.getMonthEndTaskData()
            }
        }

        binding.monthEndRuleText.clickDebounced {
            val url = "ttlive://alphaview?url=" + PageRouter.buildUserUrl(
                BaseUrlManager.getH5BaseUrl() + "/views/rule/agent_toast.html?ruletype=agency_policy"
            )
            PageRouter.openUrlInActivity(activity, url)
        }

        binding.receiveButton.clickDebounced {
            // The result comes back through monthEndTasksReceiveLive.
            viewModel.monthEndTasksReceive()
        }

        // 拦截点击事件
        binding.topLayout.flEmpty.setOnClickListener { }
    }

    private fun observeData() {
        viewModel.monthEndTaskLive.observe(this) {
            // Clears the toggle's block so the reply can be drawn. The renderer still drops it if
            // the other month is on screen.
            binding.topLayout.tvCheckLastMonth.setTag(R.id.start_load, false)
            showMonthEndTasks(it)
        }

        viewModel.lastMonthEndTaskLive.observe(this) {
            binding.topLayout.tvCheckLastMonth.setTag(R.id.start_load, false)
            showLastMonthTasks(it)
        }

        viewModel.monthEndRewardListLive.observe(this) {
            // This observer always stops the spinner, even when both task renderers returned
            // early.
            binding.refreshLayout.isRefreshing = false
            // The empty view is set to "no content" on success and to "network error" on failure.
            // A null list is replaced with an empty one, so this state is what appears.
            if (it?.isOk == true) {
                emptyView?.showNoContent()
            } else {
                emptyView?.showNetworkError()
                ToastUtil.showShortToast(it?.message ?: getString(R.string.network_error))
            }
            rewardAdapter?.setNewData(it?.data ?: emptyList())
        }

        viewModel.monthEndTasksReceiveLive.observe(this) {
            if (it?.isOk == true) {
                val title = getString(R.string.reward_claimed_complete)
                val content = String.format(
                    getString(R.string.reward_distributed),
                    NumberFormater.formatCompact(it.data?.reward ?: 0)
                )
                val dialog = CommonSuccessfulDialog.newInstance(title, content)
                dialog.show(childFragmentManager, "CommonSuccessfulDialog")
            } else {
                ToastUtil.showShortToast(it?.message ?: getString(R.string.network_error))
            }

            // Last month is refetched after both success and failure, so the claim button and dot
            // show the outcome.
            viewModel.getLastMonthEndTaskData()
        }
    }

    private fun showMonthEndTasks(it: BaseResponse<MonthEndTaskEntity?>?) {
        // Skips while a toggle waits for fresh data. A tag that was never set reads as null and
        // does not block.
        if (binding.topLayout.tvCheckLastMonth.getTag(R.id.start_load) as? Boolean == true) return
        // Draws only when this month is on screen.
        if (!isShowingLastMonth()) return

        binding.refreshLayout.isRefreshing = false
        if (it?.isOk == true) {
            /* 展示数据 */
            binding.topLayout.rippleClTop.isVisible = true
            binding.topLayout.flEmpty.isVisible = false

            val data = it.data!!
            binding.topLayout.tvReward.text = NumberFormater.formatCompact(data.reward ?: 0)
            // A null head count shows "0" rather than "--".
            binding.topLayout.tvPersons.text = data.validPeople?.toString() ?: "0"
            binding.topLayout.tvEarnings.text = NumberFormater.formatCompact(data.totalRevenue ?: 0)
        } else if (it?.code == ResponseCode.F_UNOPENED) {
            /* 展示服务暂未开放 */
            binding.topLayout.rippleClTop.isVisible = false
            // When the service is not open, the figures panel is hidden and flEmpty shows the
            // server message. flEmpty's empty click listener keeps taps from passing through it.
            binding.topLayout.flEmpty.isVisible = true
            binding.topLayout.tvEmptyTips.text = it?.message ?: getString(R.string.network_error)
        } else {
            /* 展示数据异常 */
            binding.topLayout.rippleClTop.isVisible = true
            binding.topLayout.flEmpty.isVisible = false

            binding.topLayout.tvReward.text = "--"
            binding.topLayout.tvPersons.text = "--"
            binding.topLayout.tvEarnings.text = "--"

            ToastUtil.showShortToast(it?.message ?: getString(R.string.network_error))
        }
    }

    private fun showLastMonthTasks(it: BaseResponse<LastMonthEndTaskEntity>?) {
        if (binding.topLayout.tvCheckLastMonth.getTag(R.id.start_load) as? Boolean == true) return
        // With this month on screen, last month's reply is used only for the claim dot.
        if (isShowingLastMonth()) {
            // 只需要更新上月奖励是否可领的提示点就可以了
            val showDot = it?.data?.isCanReceive == true
            binding.topLayout.vLastMonthDot.isVisible = showDot
            return
        }
        // The spinner stops only when last month is actually drawn.
        binding.refreshLayout.isRefreshing = false
        if (it?.isOk == true) {
            // 判断是直接展示还是从底部滑入
            if (needSlideIn) {
                // The panel starts 64 dp below its final place and slides to 0 over 300 ms.
                // Clearing needSlideIn makes later refreshes show it in place.
                binding.bottomLayout.translationY = DensityUtil.dpToPx(64).toFloat()
                binding.bottomLayout.isVisible = true
                binding.bottomLayout.animate().translationY(0f).setDuration(300).start()
                needSlideIn = false
            } else {
                binding.bottomLayout.isVisible = true
            }

            val data = it.data!!
            binding.topLayout.tvReward.text = NumberFormater.formatCompact(data.reward ?: 0)
            binding.topLayout.tvPersons.text = data.validPeople?.toString() ?: "0"
            binding.topLayout.tvEarnings.text = NumberFormater.formatCompact(data.totalRevenue ?: 0)

            // A prize of 2 shows "claimed" and disables the button, 3 shows the claim label with
            // the button enabled, and any other value, null included, shows "not eligible" and
            // disables it.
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
            // On failure the claim panel is hidden, every figure shows "--", and the server
            // message or a network-error text is shown as a toast.
            binding.bottomLayout.isVisible = false
            binding.topLayout.tvReward.text = "--"
            binding.topLayout.tvPersons.text = "--"
            binding.topLayout.tvEarnings.text = "--"

            ToastUtil.showShortToast(it?.message ?: getString(R.string.network_error))
        }
    }
}
