/*
 * Builds a bottom sheet of live-room tool shortcuts in a four-column grid; tapping an entry calls
 * a LiveMoreListener callback and then closes the dialog. Callers go through create(), which
 * stores the room id and feature flags in companion fields, and may then call the setters before
 * the dialog is shown. onCreate reads all of these once in buildItems to fill beans, wraps beans
 * in the adapter and starts two requests. One request puts server-supplied groups of deeplink
 * entries at the top; the other may add a ludo entry under the Room tools title.
 */
package com.tt.tomato.ui.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.analytics.event.AnalyticsEvent
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.CommonConfigEntity
import com.tt.tomato.data.model.LiveMoreBean
import com.tt.tomato.data.model.LiveMoreShowType
import com.tt.tomato.data.model.LiveMoreType
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.LiveMoreAdapter
import com.tt.tomato.util.cache.CommonSharedPreUtils
import com.tt.tomato.vm.ActionViewModel
import kotlin.LazyThreadSafetyMode

class LiveMoreDialog : BaseDialog() {

    /**
     * Created in initData during onCreate and bound to the RecyclerView only in onActivityCreated,
     * so nothing may touch it before onCreate runs.
     */
    private lateinit var adapter: LiveMoreAdapter
    private val recyclerView by bindView<RecyclerView>(R.id.rc_live_more)
    /**
     * Local entries in display order; buildItems fills this list once, and afterwards only the
     * ludo insertion adds to it.
     */
    private val beans = mutableListOf<LiveMoreBean>()

    /**
     * Status values passed as the last LiveMoreBean argument; for example, setVideoState(true)
     * makes videoState 1. They are read only while buildItems runs in onCreate, so the setters
     * must be called before the dialog is shown to have any effect.
     */
    private var pubState = 0
    private var videoState = 0
    private var chatValue = 0

    /**
     * Used to read and clear the welcome entry's new flag; it is created on first use without
     * synchronization.
     */
    private val preferences by lazy(LazyThreadSafetyMode.NONE) {
        CommonSharedPreUtils.getCommonPreferences()
    }

    /**
     * Scoped to this dialog, so the ViewModel and its requests last as long as this fragment.
     */
    private val actionViewModel by lazy {
        ViewModelProviders.of(this).get(ActionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout's root params are ignored; size and position
        // are set on the window in onActivityCreated.
        return View.inflate(context, R.layout.dialog_live_more, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for it to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoDim)
        // Items are built and requests started before any view exists; the adapter holds the data
        // until setupRecyclerView binds it.
        initData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window spans the full width, wraps its content height and sits at the bottom; the
        // dialog is assumed to exist by this callback.
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // With no item animator, rows inserted by the async responses appear without animation.
        recyclerView.itemAnimator = null
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            dispatchBeanAction(bean)
            // The state-loss variant avoids an exception if the click lands after the fragment
            // state has been saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * LIVE_MORE_LOCAL entries are matched by the drawable id given in buildItems, so a new local
     * entry needs a branch here with the same id; an unmatched id does nothing. LIVE_MORE_REMOTE
     * entries forward their deeplink unless it is empty, and title rows match neither branch.
     */
    private fun dispatchBeanAction(bean: LiveMoreBean) {
        if (bean.viewType == LiveMoreType.LIVE_MORE_LOCAL) {
            when (bean.imgSrc) {
                R.drawable.ic_more_mirror -> listener?.onMirrorClick()
                R.drawable.ic_more_flip -> listener?.onFlipClick()
                R.drawable.ic_more_beauty -> listener?.onBeautyClick()
                R.drawable.bg_multi_guestlive_video -> listener?.onGuestLiveClick()
                R.drawable.ic_more_notice -> listener?.onNoticeClick()
                R.drawable.ic_more_music -> listener?.onMusicClick()
                R.drawable.ic_more_welcome -> {
                    // Clears the new flag so that the next build creates the welcome entry with
                    // isNew false.
                    CommonSharedPreUtils.setRoomInviteNew(preferences, false)
                    listener?.onWelcomeClick()
                }
                R.drawable.ic_more_effects -> listener?.onEffectsClick()
                R.drawable.ic_more_bg -> listener?.onBackgroundClick()
                R.drawable.ic_more_tools_chat -> listener?.onChatClick()
                R.drawable.ic_more_share -> listener?.onShareClick()
                R.drawable.ic_more_ludo_chess -> listener?.onLudoClick()
                R.drawable.ic_more_minimize -> listener?.onMinimizeClick()
                R.drawable.bg_anchor_more_pub -> listener?.onPubClick()
                R.drawable.icon_live_red_pack -> listener?.onRedPackClick()
            }
        } else if (bean.viewType == LiveMoreType.LIVE_MORE_REMOTE) {
            if (bean.deeplink.isNotEmpty()) {
                listener?.onDeeplinkClick(bean.deeplink)
            }
        }
    }

    private fun initData() {
        buildItems()
        adapter = LiveMoreAdapter(beans)
        observeData()
    }

    private fun observeData() {
        // Each server group becomes a title row followed by its banner entries, retagged as REMOTE
        // so that clicks go to onDeeplinkClick. For two groups of 3 and 2 banners, 7 rows are
        // inserted at positions 0 to 6, ahead of the local entries.
        actionViewModel.fetchLiveMore(roomId).observe(this) { response ->
            if (response != null && response.code == ResponseCode.S_OK) {
                val list = mutableListOf<LiveMoreBean>()
                response.data.forEach { liveMore ->
                    list.add(LiveMoreBean(LiveMoreType.LIVE_MORE_TITLE, liveMore.title, "", 0, "", LiveMoreShowType.local, 0))
                    liveMore.bannerDataList.forEach { bean ->
                        bean.viewType = LiveMoreType.LIVE_MORE_REMOTE
                    }
                    list.addAll(liveMore.bannerDataList)
                }
                // Nothing is inserted for a failed response or an empty result, and the scroll
                // position stays unchanged.
                if (list.isNotEmpty()) {
                    adapter.data.addAll(0, list)
                    adapter.notifyItemRangeInserted(0, list.size)
                    recyclerView.scrollToPosition(0)
                }
            }
        }
        // The ludo entry is considered only when publishing and music are both enabled and the
        // caller has not set ludoRequested.
        if (publishEnabled && musicEnabled && !ludoRequested) {
            actionViewModel.checkConfig { response ->
                if (response?.isOk == true) {
                    val config = response.data as CommonConfigEntity?
                    if (config?.isEnableLudo == true) {
                        // The ludo entry goes right after the "Room tools" title
                        val toolIndex = beans.indexOfFirst { it.title == "Room tools" }
                        // Because publishEnabled holds here, buildItems has added the Room tools
                        // title. Example: with anchorMode false, publish true and welcome true,
                        // Room tools is at 0 and Welcome at 1, so ludo goes to 1 and Welcome
                        // shifts to 2.
                        if (toolIndex != -1) {
                            beans.add(toolIndex + 1, LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.ludo_chess), "", R.drawable.ic_more_ludo_chess, "", LiveMoreShowType.local, 0))
                            adapter.notifyItemInserted(toolIndex + 1)
                            // The exposure event is logged only when the entry is actually
                            // inserted.
                            Analytics.getInstance().logEvent(AnalyticsEvent("Ludo_function_entrance_exposure"))
                        }
                    }
                }
            }
        }
    }

    private fun buildItems() {
        // The order of these checks is the display order. The Room tools title is added only when
        // the anchor or publish section follows it, while the Other tools title is always added.
        if (anchorMode || publishEnabled) {
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_TITLE, "Room tools", "", 0, "", LiveMoreShowType.local, 0))
        }
        if (welcomeEnabled) {
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.welcome_text), "", R.drawable.ic_more_welcome, "", LiveMoreShowType.local, 0).apply {
                // Read once at build time; tapping the entry clears the stored flag.
                isNew = CommonSharedPreUtils.isRoomInviteNew(preferences)
            })
        }
        if (anchorMode) {
            if (guestLiveEnabled) {
                beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.video), "", R.drawable.bg_multi_guestlive_video, "", LiveMoreShowType.local, videoState))
            }
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.beauty), "", R.drawable.ic_more_beauty, "", LiveMoreShowType.local, 0))
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.effects), "", R.drawable.ic_more_effects, "", LiveMoreShowType.local, 0))
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.flip), "", R.drawable.ic_more_flip, "", LiveMoreShowType.local, 0))
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.mirror), "", R.drawable.ic_more_mirror, "", LiveMoreShowType.local, 0))
        }
        if (publishEnabled) {
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.close_pub), "", R.drawable.bg_anchor_more_pub, "", LiveMoreShowType.local, pubState))
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.pub_notice), "", R.drawable.ic_more_notice, "", LiveMoreShowType.local, 0))
            if (musicEnabled) {
                beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.music), "", R.drawable.ic_more_music, "", LiveMoreShowType.local, 0))
            }
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.atmosphere_map), "", R.drawable.ic_more_bg, "", LiveMoreShowType.local, 0))
        }
        beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_TITLE, "Other tools", "", 0, "", LiveMoreShowType.local, 0))
        // Comes from setShowRedPack, which likewise has to be called before onCreate.
        if (redPackEnabled) {
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.red_pack), "", R.drawable.icon_live_red_pack, "", LiveMoreShowType.local, 0))
        }
        // The count from setChatCount is passed unchanged to the chat entry.
        beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.chat), "", R.drawable.ic_more_tools_chat, "", LiveMoreShowType.local, chatValue))
        beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.title_share), "", R.drawable.ic_more_share, "", LiveMoreShowType.local, 0))
        if (minimizeEnabled) {
            beans.add(LiveMoreBean(LiveMoreType.LIVE_MORE_LOCAL, getString(R.string.minimization), "", R.drawable.ic_more_minimize, "", LiveMoreShowType.local, 0))
        }
    }

    fun setVideoState(isVideoOpen: Boolean) {
        videoState = if (isVideoOpen) 1 else 0
    }

    fun setPubState(isPubOpen: Boolean) {
        pubState = if (isPubOpen) 1 else 0
    }

    /**
     * Unlike the create() flags, this is per instance, so it affects only this dialog.
     */
    fun setShowRedPack(show: Boolean) {
        redPackEnabled = show
    }

    /**
     * This listener receives every click; if none is set, a click only dismisses the dialog.
     */
    fun setLiveMoreListener(listener: LiveMoreListener) {
        this.listener = listener
    }

    fun setChatCount(count: Int) {
        chatValue = count
    }

    /**
     * One callback per local entry, plus onDeeplinkClick for server-supplied entries.
     */
    interface LiveMoreListener {
        fun onPubClick()
        fun onGuestLiveClick()
        fun onLudoClick()
        fun onMirrorClick()
        fun onFlipClick()
        fun onBeautyClick()
        fun onNoticeClick()
        fun onWelcomeClick()
        fun onMusicClick()
        fun onEffectsClick()
        fun onBackgroundClick()
        fun onChatClick()
        fun onShareClick()
        fun onRedPackClick()
        fun onMinimizeClick()
        fun onDeeplinkClick(deeplink: String)
    }

    private var listener: LiveMoreListener? = null

    companion object {
        // Set by create() before the dialog instance is built
        private var anchorMode = false
        /**
         * These fields are shared by all instances, so a recreated dialog rebuilds its items from
         * whatever the latest create() call stored.
         */
        private var guestLiveEnabled = false
        private var welcomeEnabled = false
        private var musicEnabled = false
        private var publishEnabled = false
        /**
         * Unlike the other flags, minimize is shown by default.
         */
        private var minimizeEnabled = true
        private var roomId = 0L
        private var ludoRequested = false

        /**
         * Stores every parameter in the companion fields and returns a new instance; nothing goes
         * into fragment arguments.
         */
        fun create(anchor: Boolean, guestLive: Boolean, welcome: Boolean, music: Boolean, publish: Boolean, minimize: Boolean, roomId: Long, ludoRequested: Boolean): LiveMoreDialog {
            anchorMode = anchor
            guestLiveEnabled = guestLive
            welcomeEnabled = welcome
            musicEnabled = music
            publishEnabled = publish
            minimizeEnabled = minimize
            Companion.roomId = roomId
            Companion.ludoRequested = ludoRequested
            return LiveMoreDialog()
        }
    }

    /**
     * An instance field despite its position after the companion; the red pack entry is hidden by
     * default.
     */
    private var redPackEnabled = false
}
