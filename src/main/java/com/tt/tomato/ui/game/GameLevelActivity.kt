/*
 * Shows the user's game level, points and progress, with a pager of level pages, tabs and each
 * level's rewards. loadData asks the view model for level info and a level check. The level-info
 * observer fills the header and then requests the reward list, so the reward list always comes
 * after level info. The reward-list observer builds the pages and tabs and picks the current
 * level's page. showRewards and that observer both read the latest LiveData values instead of
 * keeping their own copies, and the check observer may show a one-button dialog that sends a
 * confirm call.
 */
package com.tt.tomato.ui.game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.tt.tomato.R
import com.tt.tomato.data.model.GameLevel
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.ActivityGameLevelBinding
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.ktex.setDebouncedClick
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.game.adapter.GameLevelRewardAdapter
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.toolbar.checkResponse
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.SpannableStringBuilderUtil
import com.tt.tomato.util.XStatusBarHelper
import kotlin.LazyThreadSafetyMode

/**
 * 游戏等级
 */
class GameLevelActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GameLevelActivity::class.java)
        }
    }

    private lateinit var binding: ActivityGameLevelBinding
    /**
     * Created in setupViews; showRewards uses a safe call, so it does nothing before the adapter
     * exists.
     */
    private var rewardAdapter: GameLevelRewardAdapter? = null
    /**
     * Indexed by pager position. Positions from six onward get null from getOrNull, so the
     * background keeps its previous color.
     */
    private val backgroundColors = listOf(
        Color.parseColor("#170810"),
        Color.parseColor("#080C17"),
        Color.parseColor("#1C1102"),
        Color.parseColor("#1A1A29"),
        Color.parseColor("#1A1123"),
        Color.parseColor("#170404")
    )

    /**
     * Scoped to this activity. NONE skips locking, so this must only be read on the main thread,
     * as every caller here is.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GameViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        // No layout resource id is given; the view comes from the binding built in
        // createContentView.
        return -1
    }

    override fun initTitleBar() {
        // On API 34 and above the toolbar stops fitting system windows and instead gets a top
        // padding of the status bar height. This is set before the base setup runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.toolBarView.apply {
                fitsSystemWindows = false
                setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            }
        }
        super.initTitleBar()
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun createContentView(): View {
        binding = ActivityGameLevelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initExtras(bundle: Bundle?) {
        // no-op
    }

    override fun initViews() {
        // setupViews must run before the observers, because they call showRewards, which needs
        // rewardAdapter.
        setupViews()
        bindListeners()
        observeData()
    }

    override fun loadData() {
        // The spinner is dismissed only in the reward-list observer, so it stays until the info,
        // then reward, chain finishes.
        showLoading()
        viewModel.getGameLevelInfo()
        viewModel.checkGameLevel()
    }

    private fun setupViews() {
        with(binding) {
            toolBarView.apply {
                setupToolBar(this@GameLevelActivity, "", this)
                rightBtn?.setImageResource(R.drawable.icon_game_level_rule)
                setWhiteStyle()
            }

            rewardAdapter = GameLevelRewardAdapter()
            rvReward.adapter = rewardAdapter

            // 设置 TextView 背景渐变
            tvLevelUp.apply {
                setCornerRadiusAndStrokeWidth(
                    DensityUtil.dpToPx(36).toFloat(),
                    DensityUtil.dpToPx(1).toFloat()
                )
                setBackgroundGradient(
                    intArrayOf(
                        Color.parseColor("#33FFFFFD"),
                        Color.parseColor("#33FFE396"),
                        Color.parseColor("#3390F1FD")
                    )
                )

                setStrokeGradient(
                    intArrayOf(
                        ColorUtils.setAlphaComponent(Color.WHITE, 102),
                        ColorUtils.setAlphaComponent(Color.WHITE, 0),
                    )
                )
            }
        }
    }

    private fun observeData() {
        // 等级信息
        viewModel.gameLevelInfoLiveData.observe(this) { response ->
            checkResponse(this@GameLevelActivity, response)
            // The avatar comes from the locally stored user, not the response; an empty string is
            // passed when there is no user.
            val avatar = UserManager.getInstance().getUser()?.avatar.orEmpty()
            binding.ivAvatar.loadAvatar(this, avatar)
            val info = response?.data
            // Empty when the response or its data is null; it is then compared with the None
            // level's string.
            val level = info?.level.orEmpty()
            binding.tvLevel.text =
                if (level == GameLevel.None.level) {
                    Html.fromHtml("<font color='#FAE8C8'>" + getString(R.string.level_none) + "</font>")
                } else {
                    Html.fromHtml(
                        getString(R.string.current_level_b) + "<font color='#FFDD61'>" + info?.level + "</font>"
                    )
                }

            val score = info?.score ?: 0L
            binding.tvPoints.text = getString(R.string.current_point, score.toString())
            // King is treated as the top level: the next-level text is hidden and the button text
            // turns grey with a limit message.
            if (level != GameLevel.King.level) {
                binding.tvCurrentExp.visibility = View.VISIBLE
                val exp = info?.distanceNextScore ?: 0L
                // For example, distanceNextScore 120 gives "120EXP"; only that substring is
                // highlighted in the sentence.
                val expStr = "${exp}EXP"
                // The next level is the enum entry after the current one. If the current level is
                // at index 2, index 3's name is shown. If the level is not found, -1 + 1 picks the
                // first entry. If the level is the last entry, the name is empty.
                val index = GameLevel.entries.indexOfFirst { lv -> lv.level == level }
                val nextGameLevel = GameLevel.entries.getOrNull(index + 1)
                val medalStr = nextGameLevel?.strResId?.let { res ->
                    getString(res)
                } ?: ""
                binding.tvCurrentExp.text = SpannableStringBuilderUtil.highlightText(
                    getString(
                        R.string.it_takes_s_to_achieve_this_medal,
                        expStr, medalStr
                    ),
                    expStr, Color.parseColor("#FFDD61")
                )

                binding.tvLevelUp.apply {
                    setTextGradient(
                        intArrayOf(
                            Color.parseColor("#FFFFFD"),
                            Color.parseColor("#FFE396"),
                            Color.parseColor("#90F1FD")
                        )
                    )
                    text = getString(R.string.level_up)
                }
            } else {
                binding.tvCurrentExp.visibility = View.GONE
                binding.tvLevelUp.apply {
                    setTextGradient(
                        intArrayOf(
                            getColor(R.color.white_60),
                            getColor(R.color.white_60),
                            getColor(R.color.white_60)
                        )
                    )
                    text = getString(R.string.level_up_limit)
                }
            }

            // The reward list is refetched on every info response, including pull-to-refresh, so
            // the pager is rebuilt each time.
            viewModel.getGameLevelRewardList()
        }

        // 奖励列表
        viewModel.gameLevelRewardListLiveData.observe(this) { resp ->
            dismissLoading()
            // The refresh indicator stops here, at the end of the refresh chain, not when info
            // arrives.
            binding.refreshLayout.isRefreshing = false
            checkResponse(this@GameLevelActivity, resp)
            resp?.data?.let { list ->
                val pages = arrayListOf<PageItemEntity>()
                // One page per reward entry: the tab title is the entry's level, and the fragment
                // is made from its image URL through a factory lambda.
                list.forEach {
                    pages.add(
                        PageItemEntity(it.level.orEmpty()) {
                            GameLevelFragment.newInstance(it.levelImg.orEmpty())
                        }
                    )
                }

                val adapter = ViewPagerFragmentStateAdapter(supportFragmentManager, pages)
                binding.vpLevel.adapter = adapter
                // The limit equals the page count, so no page is dropped while swiping.
                binding.vpLevel.offscreenPageLimit = pages.size
                binding.gameLevelTabLayout.setTabs(list.map { it.level.orEmpty() })

                // Level info is already set here, because this list is requested from the info
                // observer. For example, levels [A, B, C] with current B give index 1.
                val curLevel = viewModel.gameLevelInfoLiveData.value?.data?.level
                val index = list.indexOfFirst { item -> item.level == curLevel }
                if (index != -1) {
                    // showRewards is also called directly, so rewards appear even when the pager
                    // is already on that item.
                    binding.vpLevel.currentItem = index
                    showRewards(index)
                } else {
                    // If the current level is not in the list, the first entry's rewards are shown
                    // and the pager position is left as the adapter sets it.
                    showRewards(0)
                }
            }
        }

        // 等级校验
        viewModel.gameLevelCheckLiveData.observe(this) { resp ->
            if (resp?.isOk() == true) {
                // A non-empty tips message takes precedence over downLevel. In both cases the
                // dialog has no cancel button, and OK dismisses it and sends
                // checkGameLevelConfirm.
                resp.data?.let { d ->
                    if (!d.tips.isNullOrEmpty()) {
                        val dialog = ConfirmDialog.newInstance(false)
                        dialog.setMessage(d.tips)
                        dialog.setCancelVisible(false)
                        dialog.setOkClickListener {
                            dialog.dismissAllowingStateLoss()
                            viewModel.checkGameLevelConfirm()
                        }
                        dialog.show(supportFragmentManager, ConfirmDialog::class.simpleName)
                    } else if (d.downLevel == true) {
                        val currentLevelStr = d.currentLevel.orEmpty()
                        // An unknown or empty currentLevel falls back to None, which selects the
                        // generic message that names no level.
                        val gameLevel = GameLevel.entries.find {
                            it.level == currentLevelStr
                        } ?: GameLevel.None
                        val msg =
                            if (gameLevel == GameLevel.None) getString(R.string.down_level_tips_b)
                            else String.format(getString(R.string.down_level_tips), getString(gameLevel.strResId))
                        val dialog = ConfirmDialog.newInstance(false)
                        dialog.setMessage(msg)
                        dialog.setCancelVisible(false)
                        dialog.setOkClickListener {
                            dialog.dismissAllowingStateLoss()
                            viewModel.checkGameLevelConfirm()
                        }
                        dialog.show(supportFragmentManager, ConfirmDialog::class.simpleName)
                    }
                }
            }
        }
    }

    private fun bindListeners() {
        with(binding) {
            toolBarView.rightBtn?.setDebouncedClick {
                // The rule page URL is built from the configured H5 base and opened through the
                // app's full-screen web view link, with toolbar and darkbar off.
                val h5 = BaseUrlManager.getH5BaseUrl() + "/views/rule/game_level.html"
                PageRouter.openUrlInActivity(this@GameLevelActivity, "ttlive://fullwebview?url=$h5&toolbar=false&darkbar=false")
            }

            refreshLayout.setOnRefreshListener {
                // Pull-to-refresh reloads only level info; the reward list follows from its
                // observer, and the level check is not rerun.
                viewModel.getGameLevelInfo()
            }

            tvLevelUp.setDebouncedClick {
                startActivity(GameTaskActivity.createIntent(this@GameLevelActivity))
            }

            vpLevel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Keeps the tab indicator in step with the pager while it is dragged, not only
                    // after a page settles.
                    gameLevelTabLayout.setScrollPosition(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    showRewards(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // no-op
                }
            })
        }
    }

    /**
     * Reads the entry at position from the last reward-list response. A missing list, an
     * out-of-range position or a null levelRewardList leaves both the adapter and the background
     * unchanged.
     */
    fun showRewards(position: Int) {
        viewModel.gameLevelRewardListLiveData.value?.data?.getOrNull(position)?.let {
            it.levelRewardList?.let { list ->
                rewardAdapter?.setNewData(list)
                backgroundColors.getOrNull(position)?.let { color ->
                    binding.contentLayout.setBackgroundColor(color)
                }
            }
        }
    }
}
