package com.tt.tomato.ui.me

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.AnchorTaskRewardEntity
import com.tt.tomato.data.model.FamilyRole
import com.tt.tomato.data.model.LastMonthEndTaskEntity
import com.tt.tomato.data.model.LastMonthGuildRankEntity
import com.tt.tomato.data.model.NewUserRole
import com.tt.tomato.data.model.StoreItemData
import com.tt.tomato.data.model.User
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.data.model.UserDetail
import com.tt.tomato.data.model.UserInfo
import com.tt.tomato.data.model.UserPrivacy
import com.tt.tomato.data.model.UserRole
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.data.model.manager.BillingPurchaseManager
import com.tt.tomato.data.model.manager.UnreadCustomerLiveData
import com.tt.tomato.data.model.manager.UnreadGuildLiveData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.data.repository.UserRepo
import com.tt.tomato.databinding.FragmentMineBinding
import com.tt.tomato.event.BalanceEvent
import com.tt.tomato.event.GuildStateEvent
import com.tt.tomato.ktex.setOnSingleClick
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.MainActivity
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.anchor.activity.AnchorApplyActivity
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.guild.activity.GuildActivity
import com.tt.tomato.ui.guild.activity.GuildPolicyActivity
import com.tt.tomato.ui.guild.viewmodel.GuildPolicyViewModel
import com.tt.tomato.ui.home.activity.HistoryRecordActivity
import com.tt.tomato.ui.js.JsEvent
import com.tt.tomato.ui.me.adapter.MineActionAdapter
import com.tt.tomato.ui.me.adapter.MineMallAdapter
import com.tt.tomato.ui.me.info.activity.ContactActivity
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.me.level.MyLevelActivity
import com.tt.tomato.ui.me.setting.activity.SettingActivity
import com.tt.tomato.ui.me.store.StoreActivity
import com.tt.tomato.ui.me.store.StoreItemDetailDialog
import com.tt.tomato.ui.me.vip.VipActivity
import com.tt.tomato.ui.me.wallet.activity.WalletActivity
import com.tt.tomato.util.ChannelUtil
import com.tt.tomato.util.ClipboardUtil
import com.tt.tomato.util.DateUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.eventbus.MessageEvent
import com.tt.tomato.vm.ChatViewModel
import com.tt.tomato.vm.GuildViewModel
import com.tt.tomato.vm.ShopViewModel
import com.tt.tomato.vm.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心页面
 * 展示用户信息、功能入口、商城等
 */
class MineFragment : LazyFragment() {

    /**
     * Assigned in createContentView, so binding must not be read before the content view is
     * created.
     */
    private lateinit var binding: FragmentMineBinding

    // 商城列表适配器
    private var mallAdapter: MineMallAdapter? = null

    // 功能列表数据
    private var actionItems: MutableList<MineActionAdapter.ItemData>? = null
    // 功能列表适配器
    private var actionAdapter: MineActionAdapter? = null

    // ViewModel 懒加载
    private val guildPolicyViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(GuildPolicyViewModel::class.java) }
    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(UserViewModel::class.java) }
    private val chatViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ChatViewModel::class.java) }
    private val shopViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(ShopViewModel::class.java) }
    private val guildViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(GuildViewModel::class.java) }
    private val prefs by lazy(LazyThreadSafetyMode.NONE) { CommonSharedPreUtils.getCommonPreferences() }

    // Kept as fields: LiveData ignores a second observe of the same observer, so the observers
    // registered on each onResume fetch do not pile up.
    private val agencyCountObserver = Observer<Int> { onAgencyCountChanged(it) }
    private val serviceBadgeObserver = Observer<Int> { updateServiceBadge(it) }

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment = MineFragment()
    }

    /**
     * -1 because the view comes from createContentView through view binding, not from a layout id.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered once per instance and unregistered in onDestroy. Registering twice would make
        // EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun loadLazyData() {
        observeViewModels()
    }

    override fun initLazyView(contentView: View?) {
        // initActionList must run before bindClickListeners, because the mall click listener is
        // attached to mallAdapter, which is still null until initActionList creates it.
        initActionList()
        bindClickListeners()


        // Shows the cached user straight away. Fans and follow counts start at 0 until
        // onUserInfoResponse delivers real values.
        UserManager.getInstance()?.getUser()?.let {
            bindUserInfo(
                it.shortId.toString(),
                it.name,
                it.headwear,
                it.vipLevel,
                it.avatar,
                it.gender,
                it.levelIcon,
                it.vipLevelIcon,
                it.age,
                0L,
                0L
            )
        }

        UnreadCustomerLiveData.getInstance().observe(this) { integer ->
            binding.tvService.setMsgCount(integer)
        }
    }

    /**
     * 绑定所有点击事件
     */
    private fun bindClickListeners() {
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener { refreshGuildData() }

        // 滚动监听，改变状态栏透明度
        binding.svMain.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY == 0) {
                binding.viewStatusBar.alpha = 0f
                binding.viewTitleBar.alpha = 0f
            } else {
                // Fades the bars in over the first 60dp of scroll. For example, scrollY equal to
                // 30dp gives alpha 0.5, and 60dp gives 1. Beyond that the value keeps growing past
                // 1.
                val alpha = (scrollY * 1.0f / DensityUtil.dpToPx(60))
                binding.viewStatusBar.alpha = alpha
                binding.viewTitleBar.alpha = alpha
            }
        }

        binding.ivSetting.setOnSingleClick { openSettings() }
        
        binding.clInfo.setOnSingleClick { openPersonalInfo() }
        
        binding.tvUserId.setOnClickListener { copyUserId() }
        binding.llFollow.setOnSingleClick { openFollowList() }
        binding.llFans.setOnSingleClick { openFansList() }
        
        binding.clMissionCenter.setOnSingleClick { openMissionCenter() }
        binding.clVip.setOnSingleClick { openVip() }
        
        binding.hgvAction.setOnClickItemListener { position -> onActionItemClick(position) }
        
        binding.ivDiamonds.setOnSingleClick { openWallet() }
        binding.ivCoins.setOnSingleClick { onCoinsClick() }
        
        binding.tvMallMore.setOnSingleClick { openStore() }
        // Uses getOrNull because the click position may not match the current data after
        // setNewData replaces the list.
        mallAdapter?.setOnItemClickListener { _, _, position ->
            val item = mallAdapter?.data?.getOrNull(position)
            if (item != null) {
                val dialog = StoreItemDetailDialog.newInstance(item, false, 3)
                dialog.show(childFragmentManager, "itemDetailDialog")
            }
        }
        
        binding.tvFeedback.setOnSingleClick {
            PageRouter.navigateFragmentDefault(
                this,
                "ttlive://webview?url=${BaseUrlManager.getH5BaseUrl()}/help_feedback/feedback.html&toolbar=false"
            )
        }
        
        binding.tvService.setOnSingleClick { openCustomerService() }
    }

    /**
     * 复制用户ID到剪贴板
     */
    private fun copyUserId() {
        val text = binding.tvUserId.text?.toString()
        // The id text is empty until bindUserInfo has run, and there is nothing to copy then.
        if (text.isNullOrEmpty()) {
            return
        }
        context?.let {
            ClipboardUtil.copyToClipboard(it, "id", text)
            ToastUtil.showToast(it, R.string.id_copy_success)
        }
    }

    /**
     * 观察各个ViewModel的数据变化
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModels() {
        // 观察用户信息
        guildViewModel.userInfoLiveData.observe(this) { response ->
            onUserInfoResponse(response)
        }

        // 观察上月公会排名
        guildPolicyViewModel.lastMonthGuildRankLive.observe(this) { response ->
            onTaskRewardChanged(response)
        }

        // 观察上月结束任务
        guildPolicyViewModel.lastMonthEndTaskLive.observe(this) { response ->
            onGuildRankChanged(response)
        }

        // 观察主播任务奖励
        guildPolicyViewModel.anchorTaskRewardLive.observe(this) { response ->
            onAnchorRewardChanged(response)
        }
    }

    /**
     * 初始化功能列表
     */
    private fun initActionList() {
        XStatusBarHelper.setHeightAndPadding(context, binding.viewStatusBar)
        binding.refreshLayout.setColorSchemeResources(R.color.c_5E2EFF)
        
        val mineItems = arrayOf(
            MineActionAdapter.ItemData(getString(R.string.my_items), R.drawable.icon_mine_backpack),
            MineActionAdapter.ItemData(getString(R.string.live_data), R.drawable.icon_mine_live_data),
            MineActionAdapter.ItemData(getString(R.string.my_level), R.drawable.icon_mine_grade),
            MineActionAdapter.ItemData(getString(R.string.history), R.drawable.icon_mine_history)
        )
        
        // A mutable copy, because updateActionItems inserts and removes entries in place. The
        // adapter is built over this same list.
        actionItems = mineItems.toMutableList()

        actionAdapter = MineActionAdapter(actionItems!!)
        binding.hgvAction.setAdapter(actionAdapter)

        // 设置指示器
        setupIndicator()

        // 商城列表
        mallAdapter = MineMallAdapter()
        binding.rvMall.adapter = mallAdapter
    }

    /**
     * 将指示器绑定到功能列表的 ViewPager
     */
    private fun setupIndicator() {
        // Re-run after every list change so the indicator's page count follows the current number
        // of items.
        binding.actionPagerIndicator.setupWithViewPager(binding.hgvAction.viewPager)
    }

    /**
     * 观察商城物品数据
     */
    private fun observeStoreItems() {
        shopViewModel.giftNewStoreList().observe(this) { response ->
            onStoreItemsResponse(response)
        }
    }

    /**
     * 观察VIP数据
     */
    private fun observeVipData() {
        shopViewModel.vipStore().observe(this) { response ->
            if (response.isOk) {
                val vipData = response.data
                // The user counts as not VIP when the level is empty, is neither "1" nor "2", has
                // no expire time, or has expired. Level "1" reads vips[0] and level "2" reads
                // vips[1].
                val level = vipData?.mine?.vipLevel
                if (level.isNullOrEmpty()) {
                    showNotVipState()
                } else {
                    val vip = when (level) {
                        "1" -> vipData!!.vips[0]
                        "2" -> vipData!!.vips[1]
                        else -> null
                    }

                    if (vip == null) {
                        showNotVipState()
                    } else {
                        val expireTime = vip.expireTime
                        if (expireTime <= 0) {
                            showNotVipState()
                        } else {
                            // expireTime is compared with System.currentTimeMillis, so it is
                            // treated as epoch milliseconds.
                            val duration = expireTime - System.currentTimeMillis()
                            if (duration > 0) {
                                showVipBadge(level, expireTime)
                            } else {
                                showNotVipState()
                            }
                        }
                    }
                }
            } else {
                context?.let { ToastUtil.showShortToast(it, response.message) }
            }
        }
    }

    /**
     * 展示非VIP状态
     */
    private fun showNotVipState() {
        binding.tvVipDuration.text = getString(R.string.me_vip_tips)
        binding.ivVipStateBg.setImageResource(R.drawable.icon_mine_not_vip_bg)
        binding.ivVipState.visibility = View.GONE
        binding.tvVipState.visibility = View.VISIBLE
    }

    /**
     * 展示VIP徽章
     */
    private fun showVipBadge(level: String, expireTime: Long) {
        binding.ivVipState.visibility = View.VISIBLE
        binding.tvVipState.visibility = View.INVISIBLE
        
        var timeStr = DateUtil.formatMonthDay(expireTime)
        val pos = timeStr.lastIndexOf(" ")
        // Inserts the ordinal suffix just after the day, before the last space. For example,
        // "Jun 12 2026" becomes "Jun 12th 2026" and "Jun 22 2026" becomes "Jun 22nd 2026".
        val day = timeStr.substring(0, pos).substringAfterLast(' ')
        timeStr = StringBuilder(timeStr).insert(pos, ordinalSuffix(day)).toString()
        
        // Only level "2" gets the SVIP images. Every other level reaching here gets the VIP ones.
        if (level == "2") {
            binding.ivVipStateBg.setImageResource(R.drawable.icon_mine_svip_bg)
            binding.ivVipState.setImageResource(R.drawable.icon_mine_svip)
        } else {
            binding.ivVipStateBg.setImageResource(R.drawable.icon_mine_vip_bg)
            binding.ivVipState.setImageResource(R.drawable.icon_mine_vip)
        }
        binding.tvVipDuration.text = getString(R.string.me_vip_validity, timeStr)
    }

    /**
     * 日期序数后缀 (st/nd/rd/th)
     */
    private fun ordinalSuffix(day: String): String {
        val n = day.trim().toIntOrNull() ?: return "th"
        if (n % 100 in 11..13) return "th"
        return when (n % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /**
     * 观察用户账户信息(钻石/金币)
     */
    private fun observeAccount() {
        userViewModel.fetchUserAccount().observe(this) { response ->
            if (response.isOk) {
                val account = response.data ?: return@observe
                
                // The diamond text updates and BalanceEvent is posted before the user-info check
                // below. Only the coins part is skipped when no user info is cached.
                animUpdateText(binding.tvDiamonds, NumberFormater.format(account.jewel))
                EventBus.getDefault().post(BalanceEvent(account.jewel))
                
                // 获取用户信息判断是否为主播
                val data = guildViewModel.userInfoLiveData.value?.data ?: return@observe
                // Users whose role is host see revenue with the old coins background. Everyone
                // else sees credit.
                if (isUserHost(data)) {
                    animUpdateText(binding.tvCoins, NumberFormater.format(account.revenue))
                    binding.ivCoins.setImageResource(R.drawable.icon_mine_coins_old_bg)
                } else {
                    animUpdateText(binding.tvCoins, NumberFormater.format(account.credit))
                    binding.ivCoins.setImageResource(R.drawable.icon_mine_coins_bg)
                }
            } else {
                context?.let { ToastUtil.showShortToast(it, response.message) }
            }
        }
    }

    /**
     * 文本变化时先淡出再更新，相同文本（记录在 tag 中）不重复动画
     */
    private fun animUpdateText(view: TextView, text: String) {
        // The tag holds the text that was last requested, not what is currently displayed.
        if (text == view.tag as? String) return
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        animator.duration = 300L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.doOnEnd {
            view.text = text
            view.alpha = 1.0f
        }
        animator.start()
        // The tag is set at once, not when the fade ends. A repeat call with the same text during
        // the 300ms fade is ignored, and the text is still applied by the pending doOnEnd.
        view.tag = text
    }

    /**
     * 下拉刷新用户信息
     */
    private fun refreshGuildData() {
        // Falls back to uid 0 when no user is stored. The spinner is stopped in onUserInfoResponse
        // on both success and failure.
        val uid = UserManager.getInstance().user?.uid ?: 0
        guildViewModel.fetchUserInfo(uid)
    }

    /**
     * 更新功能项列表
     */
    private fun updateActionItems(info: UserInfo) {
        // Entries are identified by their drawable id, not by position, because positions shift as
        // entries are added and removed. onActionItemClick dispatches on the same ids.
        val items = actionItems ?: return
        val userBase = info.userBase ?: return

        var policyItem = items.find { item -> item.resId == R.drawable.icon_mine_guild_policy }
        var guildItem = items.find { item -> item.resId == R.drawable.icon_mine_agency }
        var anchorTasksItem = items.find { item -> item.resId == R.drawable.icon_mine_anchor_tasks }
        var anchorApplyItem = items.find { item -> item.resId == R.drawable.icon_mine_anchor }

        // 处理公会政策和公会入口 (仅非主播且支持国家)
        if (hasUserBase(info) && !isUserHost(info) && isSupportedCountry()) {

            // 公会政策
            if (info.isGuildMaster) {
                if (policyItem == null) {
                    val isNew = CommonSharedPreUtils.isGuildPolicyNew(prefs)
                    policyItem = MineActionAdapter.ItemData(getString(R.string.guild_policy), R.drawable.icon_mine_guild_policy, isNew)
                    // Inserted at index 0. A guild master's guild entry is then placed at index 1,
                    // directly after it.
                    items.add(0, policyItem)
                } else {
                    policyItem.isNew = CommonSharedPreUtils.isGuildPolicyNew(prefs)
                }
            }

            // 公会入口
            val familyRole = userBase.familyRole
            val guildTitleRes = when (familyRole) {
                // Any familyRole outside these three falls back to the "settled" title.
                FamilyRole.free, FamilyRole.pending -> R.string.guild_settled
                FamilyRole.owner -> R.string.guild_my
                FamilyRole.member -> R.string.guild_my_into
                else -> R.string.guild_settled
            }
            val guildTitle = getString(guildTitleRes)

            if (guildItem == null) {
                val item = MineActionAdapter.ItemData(getString(guildTitleRes), R.drawable.icon_mine_agency)
                // 查找插入位置
                val insertPos = if (!info.isJoinGuild) {
                    items.indexOfFirst { it.resId == R.drawable.icon_mine_grade }
                } else {
                    if (info.isGuildMaster) 1 else items.indexOfFirst { it.resId == R.drawable.icon_mine_backpack }
                }

                if (insertPos != -1) {
                    items.add(insertPos, item)
                } else {
                    items.add(item)
                }
            } else {
                guildItem.name = guildTitle
            }

        } else {
            policyItem?.let { items.remove(it) }
            guildItem?.let { items.remove(it) }
        }

        // 处理主播任务
        if (isSupportedCountry() && isHostRole(info)) {
            if (anchorTasksItem == null) {
                val hasNew = CommonSharedPreUtils.isAnchorTaskNew(prefs)
                anchorTasksItem = MineActionAdapter.ItemData(getString(R.string.anchor_tasks), R.drawable.icon_mine_anchor_tasks, hasNew)
                // Added at index 0. When the policy entry is also new in the same pass, the anchor
                // tasks entry ends up in front of it.
                items.add(0, anchorTasksItem)
            } else {
                anchorTasksItem.isNew = CommonSharedPreUtils.isAnchorTaskNew(prefs)
            }
        } else {
            anchorTasksItem?.let { items.remove(it) }
        }

        // 处理主播申请入口
        if (isSupportedCountry() && !isUserHost(info) && !isHostRole(info)) {
            if (anchorApplyItem == null) {
                anchorApplyItem = MineActionAdapter.ItemData(getString(R.string.anchor_apply_title), R.drawable.icon_mine_anchor)
                val insertIndex = items.indexOfFirst { it.resId == R.drawable.icon_mine_live_data }
                if (insertIndex != -1) {
                    items.add(insertIndex + 1, anchorApplyItem)
                } else {
                    items.add(anchorApplyItem)
                }
            }
        } else {
            anchorApplyItem?.let { items.remove(it) }
        }

        // 移除不需要显示的项
        if (!info.isDisplayFamilyTask) {
            policyItem?.let { items.remove(it) }
        }
        if (!info.isDisplayModelTask) {
            anchorTasksItem?.let { items.remove(it) }
        }

        actionAdapter?.notifyDataSetChanged()
        // 刷新指示器
        setupIndicator()
    }

    /**
     * 处理金币点击
     */
    private fun onCoinsClick() {
        // Does nothing until a user-info response has been cached.
        val response = guildViewModel.userInfoLiveData.value ?: return
        val userInfo = response.data ?: return
        handleDiamondExchange(userInfo)
    }

    /**
     * 处理功能项点击
     */
    private fun onActionItemClick(position: Int) {
        val item = actionItems?.getOrNull(position) ?: return
        
        when (item.resId) {
            R.drawable.icon_mine_backpack -> {
                context?.let { ctx ->
                    ctx.startActivity(StoreActivity.createIntent(context, true))
                }
            }
            R.drawable.icon_mine_history -> {
                HistoryRecordActivity.start(activity)
            }
            R.drawable.icon_mine_anchor -> {
                // 申请主播
                val data = guildViewModel.userInfoLiveData.value?.data ?: return
                val userBase = data.userBase ?: return
                context?.let { ctx ->
                    AnchorApplyActivity.start(ctx, userBase.hostRole)
                }
            }
            R.drawable.icon_mine_agency -> {
                // 公会
                val userInfo = guildViewModel.userInfoLiveData.value?.data ?: return
                val userBase = userInfo.userBase ?: return

                // GuildActivity receives free 0, pending 1, owner 2 and member 4. Unknown roles
                // are sent as 0.
                val guildType = when (userBase.familyRole) {
                    FamilyRole.free -> 0
                    FamilyRole.pending -> 1
                    FamilyRole.member -> 4
                    FamilyRole.owner -> 2
                    else -> 0
                }

                context?.let { ctx ->
                    // 传入 guildType 和 isDisplayModelTask
                    GuildActivity.startWithDisplayModel(ctx, guildType, userInfo.isDisplayModelTask)
                }
            }
            R.drawable.icon_mine_live_data -> {
                openLiveData()
            }
            R.drawable.icon_mine_grade -> {
                // 等级
                context?.let { ctx ->
                    ctx.startActivity(Intent(context, MyLevelActivity::class.java))
                }
            }
            R.drawable.icon_mine_guild_policy -> {
                // 公会政策
                context?.let { ctx ->
                    CommonSharedPreUtils.setGuildPolicyNew(prefs, false)
                    ctx.startActivity(GuildPolicyActivity.createIntent(ctx))
                }
            }
            R.drawable.icon_mine_anchor_tasks -> {
                // 主播任务
                CommonSharedPreUtils.setAnchorTaskNew(prefs, false)
                val originUrl = BaseUrlManager.getH5BaseUrl() + "/views/anchor_policy/index.html"
                val urls = "ttlive://fullwebview?url=${PageRouter.buildUserUrl(originUrl)}&toolbar=false&darkbar=true"
                PageRouter.openUrlInActivity(activity, urls)
            }
        }
    }

    /**
     * 打开钱包
     */
    private fun openWallet() {
        // On the Ttgg channel, ackOwnPurchase(false, true) is called before the wallet opens.
        if (ChannelUtil.isTtggChannel()) {
            BillingPurchaseManager.getInstance().ackOwnPurchase(false, true)
        }
        context?.let {
            it.startActivity(Intent(it, WalletActivity::class.java))
        }
    }

    /**
     * 打开任务中心
     */
    private fun openMissionCenter() {
        openTaskCenter()
    }

    /**
     * 打开粉丝列表
     */
    private fun openFansList() {
        UserManager.getInstance().user?.let {
            val userId = it.uid
            val intent = Intent(activity, ContactActivity::class.java)
            intent.putExtra("uid", userId)
            // ContactActivity gets position 1 for fans and 0 for the follow list.
            intent.putExtra("position", 1)
            startActivity(intent)
        }
    }

    /**
     * 打开关注列表
     */
    private fun openFollowList() {
        UserManager.getInstance().user?.let {
            val userId = it.uid
            val intent = Intent(activity, ContactActivity::class.java)
            intent.putExtra("uid", userId)
            intent.putExtra("position", 0)
            startActivity(intent)
        }
    }

    /**
     * 打开VIP页
     */
    private fun openVip() {
        context?.let {
            val intent = VipActivity.newIntent(it)
            it.startActivity(intent)
        }
    }

    /**
     * 打开商城
     */
    private fun openStore() {
        context?.let {
            val intent = StoreActivity.newIntent(it)
            it.startActivity(intent)
        }
    }

    /**
     * 打开客服
     */
    private fun openCustomerService() {
        // Clears the unread count before the chat page opens. onJsEvent clears it again when the
        // page reports "readCustomers".
        chatViewModel.clearCustomerUnread()
        val urls = "ttlive://fullwebview?url=${BaseUrlManager.getH5BaseUrl()}/views/chat/index.html&toolbar=false&darkbar=true"
        PageRouter.navigateFragmentDefault(this, urls)
    }

    /**
     * 打开任务中心
     */
    private fun openTaskCenter() {
        val url = "ttlive://fullwebview?url=${BaseUrlManager.getH5BaseUrl()}/task-center/task/index.html&toolbar=false&darkbar=true"
        PageRouter.navigateFragmentDefault(this, url)
    }

    /**
     * 打开设置页
     */
    private fun openSettings() {
        startActivity(SettingActivity.createNoticeIntent(context, false))
    }

    /**
     * 打开个人信息页
     */
    private fun openPersonalInfo() {
        UserManager.getInstance().user?.let {
            val userId = it.uid
            context?.let { ctx -> PersonalInfoActivity.start(ctx, userId) }
        }
    }

    /**
     * 处理商城物品列表响应
     */
    private fun onStoreItemsResponse(response: BaseResponse<StoreItemData>) {
        if (response.isOk) {
            mallAdapter?.let {
                val items = response.data?.storeItems
                it.setNewData(items.orEmpty())
            }
        } else {
            context?.let { ToastUtil.showShortToast(it, response.message) }
        }
    }

    /**
     * 处理公会状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGuildStateEvent(guildStateEvent: GuildStateEvent) {
        // 同步缓存中的家族角色
        (guildViewModel.userInfoLiveData.value as? BaseResponse<UserInfo>)?.data?.userBase?.let { base ->
            base.familyRole = guildStateEvent.role
        }
    }

    /**
     * 处理用户信息响应
     */
    private fun onUserInfoResponse(userInfoResponse: BaseResponse<UserInfo>?) {
        // The response can arrive after the fragment has left its context. The binding and
        // getString are not touched then.
        if (context == null) return
        // Stopped on every response, including failures, so pull-to-refresh never stays spinning.
        binding.refreshLayout.isRefreshing = false

        if (userInfoResponse != null && userInfoResponse.isOk) {
            val userInfo = userInfoResponse.data
            if (userInfo != null) {
                val userBase = userInfo.userBase
                
                // 更新基本信息
                bindUserInfo(
                    userBase?.shortId?.toString(), 
                    userBase?.name, 
                    userBase?.headwear, 
                    userBase?.vipLevel, 
                    userBase?.avatar, 
                    userBase?.gender, 
                    userBase?.levelIcon, 
                    userBase?.vipLevelIcon, 
                    userInfo.userDetail?.age, 
                    userInfo.fansCount, 
                    userInfo.followCount
                )
                
                // 缓存用户详情
                cacheUser(
                    userInfo.userBase, 
                    userInfo.userDetail, 
                    userInfo.userPrivacy
                )
                
                // 更新功能项
                updateActionItems(userInfo)
                
                // 更新客服入口显示
                updateFamilyEntry(userInfo)
                
                // 观察其他数据
                observeAccount()
                // These observers are registered on each successful response, which also fires on
                // every onResume fetch.
                observeVipData()
                observeUnreadBadges()
                observeStoreItems()
                
                // 根据用户类型加载任务奖励
                if (userInfo.isGuildMaster) {
                    guildPolicyViewModel.getLastMonthEndTaskData()
                    guildPolicyViewModel.getLastMonthGuildRankData()
                }
                if (isHostRole(userInfo)) {
                    guildPolicyViewModel.getAnchorTaskRewardData()
                }
            }
        } else {
            context?.let { ctx ->
                 ToastUtil.showShortToast(ctx, userInfoResponse?.message ?: ctx.getString(R.string.network_error))
            }
        }
    }

    /**
     * 观察公会与客服未读数
     */
    private fun observeUnreadBadges() {
        // 观察未读公会消息
        UnreadGuildLiveData.getInstance().observe(this, agencyCountObserver)
        
        // 刷新未读数据
        UserManager.getInstance().user?.let {
            // Refreshes the server-side unread counts, which then reach the LiveData observed
            // here.
            guildViewModel.refreshUnreadAsync(it.uid)
        }

        // 观察未读客服消息
        UnreadCustomerLiveData.getInstance().observe(this, serviceBadgeObserver)
    }

    /**
     * 更新客服未读徽标
     */
    private fun updateServiceBadge(badge: Int) {
        if (context == null) return
        if (badge > 0) {
            binding.tvService.setTipText(badge.toString())
        } else {
            binding.tvService.hideTip()
        }
    }

    /**
     * 更新公会未读徽标
     */
    private fun onAgencyCountChanged(badge: Int) {
        if (context == null) return
        // The guild badge is stored only on an existing guild entry. If the entry is absent, the
        // count is dropped.
        val item = actionItems?.find { it.resId == R.drawable.icon_mine_agency }
        if (item != null) {
            item.msgCount = badge
            actionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 更新公会政策红点
     */
    private fun onTaskRewardChanged(rewardResponse: BaseResponse<LastMonthGuildRankEntity>?) {
        updateGuildPolicyRedDot()
    }

    /**
     * 更新主播任务奖励红点
     */
    private fun onAnchorRewardChanged(response: BaseResponse<AnchorTaskRewardEntity>?) {
        // A missing response or missing data clears the dot.
        val hasNew = response?.data?.hasRemind() ?: false
        val item = actionItems?.find { it.resId == R.drawable.icon_mine_anchor_tasks }
        if (item != null && item.remind != hasNew) {
            item.remind = hasNew
            actionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 更新公会红点
     */
    private fun onGuildRankChanged(response: BaseResponse<LastMonthEndTaskEntity>?) {
        updateGuildPolicyRedDot()
    }

    /**
     * JS 事件：客服消息已读时清除未读
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onJsEvent(event: JsEvent?) {
        if (event != null && event.eventType == "readCustomers") {
            chatViewModel.clearCustomerUnread()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: MessageEvent) {
        // Refreshes the balance only while MainActivity is on top and lazy loading has finished,
        // so the account observer is not registered on a fragment that has not loaded yet.
        if (event.type == EventType.OFFICIAL_MSG_RECHARGE) {
            val topActivity = ActivityManager.getInstance().getTop()
            if (topActivity is MainActivity && lazyLoaded && !isDetached) {
                observeAccount()
            }
        }
    }

    /**
     * 更新客服入口显示
     */
    private fun updateFamilyEntry(info: UserInfo) {
        if (!hasUserBase(info)) {
            binding.tvService.visibility = View.GONE
            return
        }
        val userBase = info.userBase
        // 主播或公会长显示
        val shouldShow = isHostRole(info) || userBase?.familyRole == FamilyRole.owner
        if (shouldShow) {
            binding.tvService.visibility = View.VISIBLE
        } else {
            binding.tvService.visibility = View.GONE
        }
    }

    /**
     * 更新公会政策红点 (结合上月公会排名和上月结束任务的可领取状态)
     */
    private fun updateGuildPolicyRedDot() {
        val rewardResponse = guildPolicyViewModel.lastMonthGuildRankLive.value as? BaseResponse<LastMonthGuildRankEntity>
        val rewardCanReceive = rewardResponse?.data?.isCanReceive()
        
        var guildRankCanReceive = false
        // The dot shows when either the guild rank or the end-task reward can be received. The
        // rank is checked first, and the end-task LiveData is read only if the rank is not
        // claimable.
        if (rewardResponse == null || rewardCanReceive != true) {
            val rankResponse = guildPolicyViewModel.lastMonthEndTaskLive.value as? BaseResponse<LastMonthEndTaskEntity>
            guildRankCanReceive = rankResponse?.data?.isCanReceive ?: false
        } else {
            guildRankCanReceive = true
        }

        val items = actionItems ?: return
        val item = items.find { it -> it.resId == R.drawable.icon_mine_guild_policy } ?: return
        // Skips notifyDataSetChanged when nothing changed, since both observers call this method.
        if (item.remind == guildRankCanReceive) return
        
        item.remind = guildRankCanReceive
        actionAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        val user = UserManager.getInstance().user
        if (user != null) {
            // The user info is fetched again on every resume. The whole refresh chain in
            // onUserInfoResponse follows from this.
            guildViewModel.fetchUserInfo(user.uid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 金币点击：主播打开直播数据，其他用户打开兑换页
     */
    private fun handleDiamondExchange(userInfo: UserInfo) {
        // Nothing happens when userBase is missing.
        if (hasUserBase(userInfo)) {
            if (isUserHost(userInfo)) {
                openLiveData()
            } else {
                val exchangeUrl = "ttlive://webview?url=" + BaseUrlManager.getH5BaseUrl() + "/views/exchange/home.html&toolbar=false"
                PageRouter.navigateFragmentDefault(this, exchangeUrl)
            }
        }
    }

    /**
     * 是否为签约主播 (hostRole)
     */
    private fun isHostRole(userData: UserInfo?): Boolean {
        return userData != null && userData.userBase != null && userData.userBase?.hostRole == NewUserRole.host
    }

    private fun hasUserBase(userData: UserInfo?): Boolean {
        return userData != null && userData.userBase != null
    }

    /**
     * 仅部分国家显示公会/主播相关入口
     */
    private fun isSupportedCountry(): Boolean {
        val user = UserManager.getInstance().user
        val country = user?.country
        // Exact, case-sensitive match on the stored country. A null country counts as unsupported.
        return when (country) {
            "Malaysia",
            "Philippines",
            "Indonesia"
            -> true
            else -> false
        }
    }

    /**
     * This checks role, while isHostRole checks hostRole. These are two separate fields, and a
     * user can match either one alone.
     */
    private fun isUserHost(userInfo: UserInfo?): Boolean {
        return if (userInfo == null || userInfo.userBase == null) {
            false
        } else userInfo.userBase?.role == UserRole.host
    }

    /**
     * 直播数据
     */
    private fun openLiveData() {
        val url = BaseUrlManager.getH5BaseUrl() + "/views/live_data/index.html"
        val fullUrl = "ttlive://fullwebview?url=$url&toolbar=false&darkbar=true"
        PageRouter.navigateFragmentDefault(this, fullUrl)
    }

    private fun bindUserInfo(
        shortId: String?,
        name: String?,
        headwear: String?,
        vipLevel: String?,
        avatar: String?,
        gender: String?,
        levelIcon: String?,
        vipLevelIcon: String?,
        age: Int?,
        fansCount: Long?,
        followCount: Long?
    ) {
        if (context == null) return

        binding.tvUsername.text = name ?: ""
        binding.tvUserId.text = shortId ?: ""
        
        // Headwear takes precedence. Without it, the avatar is drawn with the VIP level.
        if (!headwear.isNullOrEmpty()) {
            binding.avAvatar.setPendantAndAvatar(headwear, avatar ?: "")
        } else {
            binding.avAvatar.setVipLevelAndAvatar(vipLevel ?: "", avatar ?: "")
        }
        binding.avAvatar.tag = avatar ?: ""

        // 设置性别
        if ("male" == gender) {
            binding.tvGenderAge.setBackgroundResource(R.drawable.shape_user_male_bg)
            binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_male, 0, 0, 0)
        } else {
            binding.tvGenderAge.setBackgroundResource(R.drawable.shape_user_female_bg)
            binding.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_female, 0, 0, 0)
        }

        // 等级图标
        ImageLoader.Builder(requireContext()).build().loadUrl(levelIcon ?: "", binding.ivLevel)

        // VIP等级
        if (!vipLevelIcon.isNullOrEmpty()) {
            binding.ivVipLevel.visibility = View.VISIBLE
            ImageLoader.Builder(requireContext()).build().loadUrl(vipLevelIcon, binding.ivVipLevel)
        } else {
            binding.ivVipLevel.visibility = View.GONE
        }

        binding.tvGenderAge.text = age?.toString() ?: ""
        binding.tvFans.text = NumberFormater.format(fansCount ?: 0L)
        binding.tvFollow.text = NumberFormater.format(followCount ?: 0L)
    }

    /**
     * 缓存用户数据到数据库和Manager
     */
    private fun cacheUser(userBase: UserBase?, userDetail: UserDetail?, userPrivacy: UserPrivacy?) {
        // Skipped when no user is stored, so logged-out state is not recreated.
        if (UserManager.getInstance().userOnly == null) return
        
        // A fresh User is built, and only token is carried over from the current one. Any field
        // not copied below keeps the default from User().
        val user = User()
        user.token = UserManager.getInstance().user.token
        
        userBase?.let {
            user.uid = it.uid
            user.shortId = it.shortId
            user.name = it.name
            user.avatar = it.avatar
            user.headwear = it.headwear
            user.country = it.country
            user.gender = it.gender
            user.levelIcon = it.levelIcon
            user.level = it.level
            user.vipLevel = it.vipLevel
            user.vipLevelIcon = it.vipLevelIcon
        }
        
        userDetail?.let {
            user.age = it.age
            user.bio = it.bio
            user.covers = it.covers
        }
        
        userPrivacy?.let {
            user.birthday = it.birthday
        }
        
        // Both the in-memory user and the stored record are replaced.
        UserManager.getInstance().user = user
        UserRepo().update(user)
    }
}
