/*
 * Shows a user's profile page, built from the user id passed in the launching Intent. The profile
 * is fetched again on every resume and on pull-to-refresh, and the response fills the header,
 * photo banner, follow/chat bar and live badge. It is also cached in UserViewModel, where the
 * click handlers read it back later. Gift-wall pages are requested by offset on load, on refresh
 * and when the scroll view reaches its bottom, with giftRequestId ensuring that only the newest
 * reply is applied. Scrolling fades the toolbar in and switches the status bar mode once the photo
 * area has scrolled past.
 */
package com.tt.tomato.ui.me.info.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.ChatUser
import com.tt.tomato.data.model.GiftWallEntity
import com.tt.tomato.data.model.UserInfo
import com.tt.tomato.data.model.UserTagEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.ActivityPersonalInfoNewBinding
import com.tt.tomato.event.FollowEvent
import com.tt.tomato.ktex.loadImageInto
import com.tt.tomato.ktex.setOnClick
import com.tt.tomato.ktex.setTypeface
import com.tt.tomato.loader.AlbumLoader
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.live.activity.LivePushActivity
import com.tt.tomato.ui.live.dialog.ReportDialog
import com.tt.tomato.ui.me.info.dialog.UserMorePopupWindow
import com.tt.tomato.ui.me.info.fragment.PersonalDataFragment
import com.tt.tomato.ui.msg.activity.ChatActivity
import com.tt.tomato.ui.msg.activity.PhotoPreviewActivity
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.ClipboardUtil
import com.tt.tomato.util.FreeIndicatorUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.GiftViewModel
import com.tt.tomato.vm.RelationViewModel
import com.tt.tomato.vm.TagViewModel
import com.tt.tomato.vm.UserViewModel
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlin.LazyThreadSafetyMode.NONE
import org.greenrobot.eventbus.EventBus

/**
 * isSelf is lazy and keeps its first result, so userId must already be set by initExtras before
 * anything reads isSelf; read earlier, it would compare the logged-in uid against 0 for the life
 * of the screen.
 */
class PersonalInfoActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            // The same "key_uid" key is read back in initExtras; if the extra is missing there,
            // userId becomes 0.
            intent.putExtra("key_uid", userId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun createIntent(context: Context?, userId: Long): Intent {
            return Intent(context, PersonalInfoActivity::class.java).apply {
                putExtra("key_uid", userId)
            }
        }
    }

    private var userId = 0L
    private lateinit var binding: ActivityPersonalInfoNewBinding
    private var morePopupWindow: UserMorePopupWindow? = null

    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    private var giftLoading = false // 是否正在加载礼物
    /**
     * Readable from outside but changed only here; it is counted up on load-more and back down on
     * failure, while the requests themselves are driven by giftOffset.
     */
    var giftPage = 0 // 当前页码
        private set
    /**
     * The sum of the list sizes received since the last reset, e.g. two full pages of 30 give 60,
     * which becomes the next request's offset.
     */
    private var giftOffset = 0 // 当前偏移量
    private val pageSize = 30 // 默认分页大小
    /**
     * Stays false until a successful reply brings at least pageSize items, so load-more cannot
     * fire before the first page arrives.
     */
    private var hasMoreGifts = false // 是否还有更多数据
    /**
     * Each loadGifts call increments this counter and captures the new value, so a reply is
     * handled only while its captured id is still the latest.
     */
    private var giftRequestId = 0 // 最新礼物请求序号

    // ==================== 状态栏相关 ====================
    /** 当前状态栏是否为深色模式 */
    private var statusBarDark = false
    /**
     * The placeholder's bottom edge in pixels, read once on first use (the first scroll callback)
     * and then cached; later layout changes do not update it.
     */
    private val scrollThreshold by lazy { binding.ivEmptyPhoto.bottom }

    /**
     * For example, a threshold of 600 px gives a ratio of 1/600, so scrollY 150 sets the toolbar
     * alpha to 0.25.
     */
    private val alphaRatio by lazy { 1f / scrollThreshold }


    // ==================== ViewModel ====================
    private val userViewModel: UserViewModel by lazy(NONE) {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }
    private val tagViewModel: TagViewModel by lazy(NONE) {
        ViewModelProviders.of(this).get(TagViewModel::class.java)
    }
    private val relationViewModel: RelationViewModel by lazy(NONE) {
        ViewModelProviders.of(this).get(RelationViewModel::class.java)
    }

    private val giftViewModel: GiftViewModel by lazy(NONE) {
        ViewModelProviders.of(this).get(GiftViewModel::class.java)
    }

    /** 是否自己查看自己 */
    private val isSelf by lazy(NONE) {
        val user = UserManager.getInstance().user
        null != user && userId == user.uid
    }

    // ==================== 生命周期 ====================
    override fun setStatusBarTransparent() {
        // Reapplies the current mode, so the status bar style matches the scroll state that
        // onScrollChanged last recorded.
        XStatusBarHelper.setTransparentStatusBarLightMode(this, statusBarDark)
    }

    override fun initExtras(bundle: Bundle?) {
        userId = intent.getLongExtra("key_uid", 0L)
    }

    /**
     * binding is assigned here, and initViews and all later handlers depend on it being set first.
     */
    override fun createContentView(): View = ActivityPersonalInfoNewBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initViews() {
        // Both toolbar copies are padded by the status bar height so their content starts below
        // the status bar drawn over the page.
        val statusBarHeight = BarUtils.getStatusBarHeight()
        binding.flToolbar.setPadding(0, statusBarHeight, 0, 0)
        binding.flToolbarW.setPadding(0, statusBarHeight, 0, 0)
        // 初始透明
        binding.flToolbar.alpha = 0f

        //💡️判断是否是查看自己或对方，决定底部是否展示以及样式
        if (isSelf) {
            binding.flBottom.visibility = View.GONE
            binding.ivEdit.visibility = View.VISIBLE
            binding.ivEditW.visibility = View.VISIBLE
            binding.ivMore.visibility = View.GONE
            binding.ivMoreW.visibility = View.GONE
        } else {
            binding.flBottom.visibility = View.VISIBLE
            binding.ivEdit.visibility = View.GONE
            binding.ivEditW.visibility = View.GONE
            binding.ivMore.visibility = View.VISIBLE
            binding.ivMoreW.visibility = View.VISIBLE
        }

        val tabs = listOf(
            PageItemEntity(getString(R.string.user_personal_data)) {
                PersonalDataFragment.newInstance(userId)
            },
        )

        binding.vpMain.adapter = ViewPagerFragmentStateAdapter(
            supportFragmentManager,
            tabs
        )
        // Setting the limit to the tab count keeps every page alive; with the single tab here,
        // that means 1.
        binding.vpMain.offscreenPageLimit = tabs.size

        binding.tabLayout.setViewPager(binding.vpMain, tabs.map { it.tabText }.toTypedArray())
        binding.tabLayout.setTypeface(Typeface.createFromAsset(assets, "fonts/noir_pro_bold.ttf"))
        binding.refreshLayout.setColorSchemeResources(R.color.c_5E2EFF)

        setupListeners()
        binding.vpMain.currentItem = 0
    }

    override fun loadData() {
        // Only the gift wall loads here; the profile itself loads in onResume, so it is fetched
        // again after returning from the edit screen.
        giftPage = 0
        giftOffset = 0
        loadGifts(giftOffset)
    }

    override fun onDestroy() {
        // The ViewTreeObserver listener is removed explicitly because, unlike the view-level
        // scroll listener, it is registered on the tree observer.
        scrollListener?.let { binding.svMain.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, which also turns on the refresh spinner.
        loadUserData()
    }

    override fun isTitleBarEnabled(): Boolean = false

    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * 绑定点击事件
     */
    private fun setupListeners() {
        binding.ivBack.setOnClickListener { finish() }
        // The edit button is wired only on the owner's view; the more, chat and follow buttons are
        // wired only when viewing someone else.
        if (isSelf) binding.ivEdit.setOnClick(::openEditProfile)
        else {
            binding.ivMore.setOnClickListener { showMoreMenu(it) }

            binding.llChat.setOnClick(::startChat)
            binding.llFollow.setOnClick(::onFollowClick)
        }
        binding.includeBase.avAvatar.setOnClick(::onAvatarClick)
        binding.includeBase.tvUserId.setOnClick(::copyUserId)

        binding.liveStatusView.setOnClick(::openLive)

        // Two scroll hooks split the work: this one drives the refresh toggle and the toolbar
        // fade, while the tree-observer listener below drives gift paging.
        binding.svMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener(::onScrollChanged))
        binding.refreshLayout.setOnRefreshListener { onRefresh() }

        // The guard keeps a second call from registering a duplicate tree listener, which would
        // otherwise fire load-more twice.
        if (null == scrollListener) {
            val listener = ViewTreeObserver.OnScrollChangedListener { checkLoadMore() }

            binding.svMain.viewTreeObserver.addOnScrollChangedListener(listener)
            scrollListener = listener
        }

        binding.bannerPhoto.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(index: Int) {
                // realCount is the photo count without any looping extras, so the dot row matches
                // the number of covers.
                FreeIndicatorUtil.updateIndicator(
                    binding.llBannerIndex,
                    binding.bannerPhoto.realCount,
                    index,
                    R.drawable.shape_home_hot_banner_index_bg,
                    R.drawable.shape_home_hot_banner_index_s_bg
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        tagViewModel.userTagLiveData.observe(this) { onTagResponse(it) }
    }

    /** 标签信息响应 */
    private fun onTagResponse(r: BaseResponse<*>?) {
        // A null or failed reply leaves the reseller icon as it was.
        if (null == r || !r.isOk) return
        // Precondition: a successful reply carries a UserTagEntity, and any other data type throws
        // ClassCastException on this cast.
        val data = r.data as UserTagEntity
        // The flag is nullable, and null counts as not a reseller.
        val resell = data.jewelAgentLabel == true
        if (resell) {
            binding.includeBase.ivReseller.visibility = View.VISIBLE
            binding.includeBase.ivReseller.loadImageInto(this, data.jewelAgentLabelUrl ?: "")
        } else {
            binding.includeBase.ivReseller.visibility = View.GONE
        }
    }

    /**
     * Triggers the next gift page once the viewport touches the end of the content, e.g. scrollY
     * 1400 plus height 800 reaches content height 2200.
     */
    private fun checkLoadMore() {
        val scrollY = binding.svMain.scrollY // 当前滚动位置
        val viewHeight = binding.svMain.height // NestedScrollView高度
        val contentHeight = binding.svMain.getChildAt(0).height // 内容总高度

        // giftLoading blocks repeated triggers while a request is in flight, because scroll events
        // keep firing at the bottom.
        if (scrollY + viewHeight >= contentHeight && !giftLoading && hasMoreGifts) {
            loadMoreGifts()
        }
    }

    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 控制下拉刷新的可用状态
        if (!binding.refreshLayout.isRefreshing) {
            // Pull-to-refresh is enabled only at the very top, so dragging inside the page scrolls
            // instead of refreshing; while a refresh runs, the state is left alone.
            val shouldEnable = (scrollY == 0)
            if (shouldEnable != binding.refreshLayout.isEnabled) {
                binding.refreshLayout.isEnabled = shouldEnable
            }
        }

        val absY = Math.abs(scrollY)
        // Dark mode begins exactly at the threshold, the same point where the toolbar reaches full
        // opacity.
        val currentDark = absY >= scrollThreshold

        // 更新标题栏透明度
        if (absY < scrollThreshold) binding.flToolbar.alpha = absY * alphaRatio
        else binding.flToolbar.alpha = 1f

        // 统一状态栏更新逻辑：只有状态改变时才更新
        if (currentDark != statusBarDark) {
            statusBarDark = currentDark
            XStatusBarHelper.setTransparentStatusBarLightMode(this, statusBarDark)
        }
    }

    /** 点击头像放大 */
    private fun onAvatarClick(view: View) {
        // The tag holds the avatar URL set by handleUserInfoResponse; before the first profile
        // arrives it is null and the tap does nothing.
        val url = view.tag as? String ?: return
        startActivity(PhotoPreviewActivity.createIntent(this, url))
    }

    /** 关注/取消关注事件 */
    private fun onFollowClick(view: View) {
        // The tag is the current follow state written by updateFollowButton; it is absent until
        // the first profile reply, so early taps are ignored.
        val following = view.tag as? Boolean ?: return
        // The opposite state is requested, and that target state is passed on so the button shows
        // it once the call succeeds.
        val liveData = relationViewModel.follow(!following, userId)

        liveData.observe(this) {
            handleFollowResponse(it, !following)
        }
    }

    /** 打开编辑页面 */
    private fun openEditProfile(view: View) {
        // Needs the profile to have loaded; the cached UserInfo is handed to the editor as the
        // "userInfo" extra.
        val user = userViewModel.userInfo.value ?: return
        val intent = Intent(this, UserInfoEditActivity::class.java)
        intent.putExtra("userInfo", user)
        startActivity(intent)
    }

    /** 开启直播组件 */
    private fun openLive(view: View) {
        // Tapping does nothing on the owner's own page or while this app's live push screen is
        // active.
        if (isSelf) return
        if (LivePushActivity.liveActive) return
        val user = userViewModel.userInfo.value ?: return
        val liveInfo = user.live ?: return
        // A user currently in a room is routed as ROOM, otherwise as LIVE; realUid rather than
        // userId identifies the target.
        val liveType = if (liveInfo.inRoom()) PageRouter.LIVE_TYPE.ROOM else PageRouter.LIVE_TYPE.LIVE
        PageRouter.enterLiveOrRoom(this, this, user.realUid, liveType)
    }

    /** 开启聊天界面 */
    private fun startChat(view: View) {
        val user = userViewModel.userInfo.value ?: return
        val base = user.userBase ?: return

        val chatUser = ChatUser()
        chatUser.id = base.uid
        chatUser.name = base.name
        chatUser.avatar = base.avatar
        chatUser.gender = base.gender
        // The chat header gets one label, the level icon.
        chatUser.labels = listOf(base.levelIcon)

        startActivity(ChatActivity.createIntent(this, chatUser))
    }

    /** 复制用户ID */
    private fun copyUserId(view: View) {
        // The text is the shortId written from the profile, so before it loads the view holds no
        // id to copy.
        val text = binding.includeBase.tvUserId.text ?: return
        if (text.isEmpty()) return
        ClipboardUtil.copyToClipboard(this, "id", text.toString())
        ToastUtil.showShortToast(this, R.string.id_copy_success)
    }

    /** 展示更多菜单 */
    private fun showMoreMenu(view: View) {
        // The popup is created once, with its report and block callbacks bound at creation, and
        // reused on later taps.
        if (null == morePopupWindow) {
            morePopupWindow = UserMorePopupWindow(this).apply {
                setOnReportListener { showReportDialog() }
                setOnBlockListener { toggleBlock() }
            }
        }

        if (morePopupWindow?.isShowing == true) return

        val user = userViewModel.userInfo.value ?: return
        // The current block state is passed so the menu can offer block or unblock; without
        // relation data the menu is not shown.
        val block = user.relation?.black() ?: return

        morePopupWindow?.showAt(binding.ivMore, block)
    }

    /** 切换拉黑/取消拉黑 */
    private fun toggleBlock() {
        val user = userViewModel.userInfo.value ?: return
        val block = user.relation?.black() ?: return

        // Asks for the inverse of the cached block state.
        val data = relationViewModel.blockUser(!block, userId)
        data.observe(this) {
            onBlockResponse(block, it)
        }
    }

    private fun onBlockResponse(block: Boolean, r: BaseResponse<*>) {
        // On success the cached relation is flipped locally, so the next menu opens with the new
        // state without a refetch; a toast for the result code shows either way.
        if (r.isOk) userViewModel.userInfo.value?.relation?.setBlack(!block)
        ToastUtil.showToast(this, r.code)
    }

    /** 展示举报弹窗 */
    private fun showReportDialog() {
        ReportDialog.newInstance(userId).show(supportFragmentManager, "reportDialog")
    }

    /** 获取用户最新信息 (关注/粉丝) */
    private fun loadUserData() {
        // The spinner is turned off in handleUserInfoResponse, whether the reply succeeds or
        // fails.
        binding.refreshLayout.isRefreshing = true
        val data = userViewModel.fetchUserInfo(userId)

        data.observe(this, Observer(::handleUserInfoResponse))
    }

    /**
     * 处理个人信息响应结果。
     *
     * @param r 服务器返回的用户信息响应对象，包含用户基础信息、资料以及关系数据。
     *
     * 功能概述：
     * 1. 停止加载动画；
     * 2. 更新用户基本信息（昵称、头像、等级、地区等）；
     * 3. 设置相册；
     * 4. 更新关注与粉丝统计；
     * 5. 根据 follow 状态决定是否展示关注按钮。
     */
    @SuppressLint("SetTextI18n")
    private fun handleUserInfoResponse(r: BaseResponse<UserInfo>) {
        binding.refreshLayout.isRefreshing = false
        if (!r.isOk) {
            ToastUtil.showToast(this, r.code)
            return
        }
        val data = r.data
        // Caching the profile here is what lets the click handlers above read userInfo.value
        // later.
        userViewModel.setUserInfoData(r.data)

        // 更新相册
        val photos = data.userDetail?.covers
        if (!photos.isNullOrEmpty()) {
            setBannerVisible(true)

            // The banner is configured only once; later replies just replace its data and restart
            // it.
            if (null == binding.bannerPhoto.adapter) {
                binding.bannerPhoto.apply {
                    addBannerLifecycleObserver(this@PersonalInfoActivity)
                    setIndicator(CircleIndicator(this@PersonalInfoActivity))
                    setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                    setAdapter(AlbumLoader(this@PersonalInfoActivity))
                }
            }

            binding.bannerPhoto.setDatas(photos)
            binding.bannerPhoto.start()

            // After new data is set, the dot row is reset to the first photo.
            FreeIndicatorUtil.updateIndicator(
                binding.llBannerIndex, binding.bannerPhoto.realCount, 0,
                R.drawable.shape_home_hot_banner_index_bg,
                R.drawable.shape_home_hot_banner_index_s_bg
            )
        } else {
            // With no photos, the placeholder is shown and auto-play stops.
            setBannerVisible(false)
            binding.bannerPhoto.stop()
        }
        // 填充基础信息
        data.userBase?.apply {
            val nickname = name ?: ""
            val ph = headwear
            val avatar = avatar
            val gender = gender
            val country = country
            binding.includeBase.tvUserId.text = shortId.toString()
            binding.includeBase.tvName.text = nickname
            // With no headwear, the avatar shows the VIP badge; otherwise the pendant frame is
            // drawn around it.
            if (TextUtils.isEmpty(ph)) {
                binding.includeBase.avAvatar.setAvatarWithVipBadge(vipLevel, avatar)
            } else {
                binding.includeBase.avAvatar.setPendantAndAvatar(ph, avatar)
            }
            // The plain stroke ring appears only when neither a VIP level nor headwear decorates
            // the avatar.
            binding.includeBase.vAvatarStroke.visibility =
                if (vipLevel.isNullOrEmpty() && ph.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.includeBase.avAvatar.tag = avatar

            // Any gender other than exactly "male", null included, gets the female styling.
            if ("male" == gender) {
                binding.includeBase.tvGenderAge.setBackgroundResource(R.drawable.shape_user_male_bg)
                binding.includeBase.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_male, 0, 0, 0)
            } else {
                binding.includeBase.tvGenderAge.setBackgroundResource(R.drawable.shape_user_female_bg)
                binding.includeBase.tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_female, 0, 0, 0)
            }
            val age = data.userDetail?.age?.toString()
            binding.includeBase.tvGenderAge.text = age ?: ""

            // The location chip is hidden when country is null or empty.
            if (country.isNullOrEmpty()) binding.includeBase.tvLocation.visibility =
                View.GONE else {
                binding.includeBase.tvLocation.visibility = View.VISIBLE
                binding.includeBase.tvLocation.text = country
            }

            // A separate loader is built for each icon request.
            val loader = ImageLoader.Builder(this@PersonalInfoActivity).build()
            loader.loadUrl(levelIcon, binding.includeBase.ivLevel)

            if (vipLevelIcon.isNullOrEmpty()) {
                binding.includeBase.ivVipLevel.visibility = View.GONE
            } else {
                binding.includeBase.ivVipLevel.visibility = View.VISIBLE
                val loader = ImageLoader.Builder(this@PersonalInfoActivity).build()
                loader.loadUrl(vipLevelIcon, binding.includeBase.ivVipLevel)
            }

            binding.includeBase.tvFans.text = NumberFormater.formatCompactDecimal(data.fansCount)
            binding.includeBase.tvFollow.text = NumberFormater.formatCompactDecimal(data.followCount)
        }

        // The chat and follow controls are updated only when viewing someone else.
        if (!isSelf) {
            val relation = data.relation

            if (null != relation && relation.canChat()) {
                binding.llChat.visibility = View.VISIBLE
            } else {
                binding.llChat.visibility = View.GONE
            }

            // Without relation data, the user is treated as not followed.
            val follow = relation?.follow() ?: false
            updateFollowButton(follow)
        }


        // Both live indicators are hidden when the reply has no live info; otherwise the badge is
        // bound with the avatar, or "" if it is missing.
        val liveInfo = data.live
        if (null == liveInfo) {
            binding.liveStatusView.visibility = View.GONE
            binding.includeBase.llLiveStatus.visibility = View.GONE
        } else {
            val avatar = data.userBase?.avatar ?: ""
            binding.liveStatusView.visibility = View.VISIBLE
            binding.liveStatusView.bindLive(avatar, liveInfo)
            binding.includeBase.llLiveStatus.visibility = View.VISIBLE
        }
    }


    @SuppressLint("SetTextI18n")
    private fun updateFollowButton(follow: Boolean) {
        val text = getString(
            if (follow) R.string.unfollow
            else R.string.follow
        )
        val isUnfollow = !follow
        binding.ivFollow.visibility = if (isUnfollow) View.VISIBLE else View.GONE
        val bgRes = if (follow) R.drawable.shape_round_f2f4fa_r28 else R.drawable.shape_bg_ff38f4_1a94fe_r28
        val textColor = if (follow) R.color.c_7A7A7A else R.color.white


        binding.btnFollow.text = text
        binding.llFollow.setBackgroundResource(bgRes)
        binding.btnFollow.setTextColor(getColor(textColor))
        // Stores the state that onFollowClick reads to decide which way to toggle.
        binding.llFollow.tag = follow
        // The transition must start before the weight change so the resize of the bottom bar is
        // animated.
        TransitionManager.beginDelayedTransition(binding.flBottom)

        // 更新权重
        val layoutParams = binding.llFollow.layoutParams as LinearLayoutCompat.LayoutParams

        layoutParams.weight = if (follow) 1f else 2f

        // Reassigning the params is what requests the relayout with the new weight.
        binding.llFollow.layoutParams = layoutParams
    }

    /**
     * 下拉刷新回调
     *
     * 1. 触发用户个人信息更新
     * 2. 通知 ViewModel 刷新
     * 3. 重置分页状态并重新加载礼物墙数据
     */
    private fun onRefresh() {
        // loadUserData turns the spinner on, and the profile reply turns it off.
        loadUserData()

        // 触发 ViewModel 刷新
        userViewModel.triggerRefresh()

        // 重置分页状态并重新加载礼物墙数据
        giftPage = 0
        giftOffset = 0
        loadGifts(giftOffset)
    }

    /**
     * 加载礼物墙数据
     *
     * @param offset 分页偏移量，用于获取指定页的礼物数据
     */
    private fun loadGifts(offset: Int) {
        giftLoading = true
        // The pre-increment gives this request a fresh id before the observer captures it.
        val requestId = ++giftRequestId

        val data = giftViewModel.fetchReceivedGiftsV2(userId, pageSize, offset)

        // A reply from an older request, e.g. page 2 arriving after a refresh, is dropped, so it
        // cannot append stale items.
        data.observe(this) { if (requestId == giftRequestId) onGiftsResponse(it) }
    }

    private fun onGiftsResponse(r: BaseResponse<GiftWallEntity>) {
        giftLoading = false
        if (r.isOk) {
            // 判断是否还有更多数据
            val gifts = r.data.giftSummaryList ?: emptyList()
            // A full page implies there may be more: 30 items with pageSize 30 keeps paging on,
            // while 12 stops it.
            hasMoreGifts = gifts.size >= pageSize
            giftOffset += gifts.size
        } else {
            // 请求失败回退页码
            if (giftPage != 0) giftPage -= 1
            ToastUtil.showToast(this, r.code)
        }
        // 更新 ViewModel 内部数据
        userViewModel.setGiftWallData(r)
    }

    private fun loadMoreGifts() {
        // The page counter only tracks progress; the request itself is positioned by giftOffset.
        giftPage += 1
        loadGifts(giftOffset)
    }

    private fun setBannerVisible(visible: Boolean) {
        if (visible) {
            // INVISIBLE rather than GONE keeps the placeholder's layout space, so the bottom edge
            // used as scrollThreshold still lies below the photo area.
            binding.ivEmptyPhoto.visibility = View.INVISIBLE
            binding.bannerPhoto.visibility = View.VISIBLE
        } else {
            binding.ivEmptyPhoto.visibility = View.VISIBLE
            binding.bannerPhoto.visibility = View.GONE
        }
    }

    /**
     * follow is the state that was requested, and it is applied only when the call succeeds.
     */
    private fun handleFollowResponse(r: BaseResponse<*>, follow: Boolean) {
        if (!r.isOk) {
            ToastUtil.showToast(this, r.code)
            return
        }
        // On success a toast appears only when the server sent a non-empty message.
        if (!TextUtils.isEmpty(r.message)) ToastUtil.showToast(this, r.message)
        // Broadcasts the new state to other EventBus subscribers, while the button here is updated
        // locally without a refetch.
        EventBus.getDefault().post(FollowEvent(userId, follow))
        updateFollowButton(follow)
    }
}
