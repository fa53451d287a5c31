/*
 * Shows one tab of a paged list of users who can be invited to a room, lets the user select up to
 * 8 of them, and sends the invitations. initData reads the tab, room id and invite type from the
 * arguments. The first lazy load calls autoRefresh, whose onRefresh runs loadFirstPage, and
 * load-more runs loadNextPage. Both request pages from a view model shared with the activity, so
 * observeData keeps only results for this tab and merges them into the adapter. Selection lives on
 * the adapter's items, and updateConfirmState recounts it to label and enable the confirm button.
 */
package com.tt.tomato.ui.live.fragment

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tt.tomato.R
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.databinding.FragmentLiveFriendsShareBinding
import com.tt.tomato.ktex.finishPage
import com.tt.tomato.ktex.onClick
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.live.activity.LiveFriendsShareActivity
import com.tt.tomato.ui.live.adapter.LiveFriendsShareAdapter
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LiveFriendsShareViewModel

class LiveFriendsShareFragment : LazyFragment() {
    companion object {
        fun newInstance(
            tabType: LiveFriendsShareActivity.TabType,
            id: Long,
            type: InviteRoomType
        ): LiveFriendsShareFragment {
            // initData reads these values back under the same three keys.
            return LiveFriendsShareFragment().apply {
                arguments = bundleOf(
                    "key_tab" to tabType,
                    "key_id" to id,
                    "key_type" to type
                )
            }
        }
    }

    private lateinit var binding: FragmentLiveFriendsShareBinding
    /**
     * Scoped to the activity, so every tab fragment shares one instance and its LiveData.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(LiveFriendsShareViewModel::class.java)
    }
    private var tabType: LiveFriendsShareActivity.TabType = LiveFriendsShareActivity.TabType.Follows
    private var keyId: Long = 0L
    /**
     * Zero-based page index; the request offset is page * pageSize, so page 2 asks from offset 60.
     */
    private var page = 0
    private val pageSize = 30
    private var inviteRoomType: InviteRoomType? = null
    private var adapter: LiveFriendsShareAdapter? = null
    private var emptyView: CommonEmptyView? = null

    /**
     * The layout id is unused because createContentView builds the view from the binding.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLiveFriendsShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadLazyData() {
        // Starts a refresh, and its onRefresh callback calls loadFirstPage.
        binding.refreshLayout.autoRefresh()
    }

    override fun initData(bundle: Bundle?) {
        // A missing or wrongly typed tab falls back to Follows.
        tabType = arguments?.getSerializable("key_tab") as? LiveFriendsShareActivity.TabType
            ?: LiveFriendsShareActivity.TabType.Follows
        keyId = arguments?.getLong("key_id") ?: 0L
        // API 33 and above use the typed getSerializable overload; older versions use the untyped
        // one with a safe cast, so a missing value yields null.
        inviteRoomType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("key_type", InviteRoomType::class.java)
        } else {
            arguments?.getSerializable("key_type") as? InviteRoomType
        }
    }

    override fun initLazyView(view: View?) {
        initViews()
        initListeners()
        observeData()
    }

    private fun initViews() {
        emptyView = CommonEmptyView(requireContext()).apply {
            setContentGravity(Gravity.CENTER)
        }
        adapter = LiveFriendsShareAdapter().apply {
            emptyView = this@LiveFriendsShareFragment.emptyView
        }
        binding.rvMain.adapter = adapter
        // With no item animator, toggling a row through notifyItemChanged redraws it without a
        // change animation.
        binding.rvMain.itemAnimator = null
        updateConfirmState()
    }

    private fun initListeners() {
        emptyView?.setOnRefreshListener {
            binding.refreshLayout.autoRefresh()
        }
        // If toggleSelect refuses the tap, a CheckBox that already toggled itself is forced back
        // to unchecked so it matches the item state.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val isAdded = toggleSelect(view, position)
            if (!isAdded && view is CheckBox) {
                view.isChecked = false
            }
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFirstPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
        binding.btnConfirm.onClick {
            val infos = adapter?.data ?: return@onClick
            // Only selected items with a user uid are kept, so the 0L fallback below is never
            // reached.
            val uIDs = infos.filter { it.isSelected && it.user?.uid != null }
                .map {
                    it.user?.uid ?: 0L
                }
            viewModel.inviteSend(keyId, inviteRoomType?.name ?: "", uIDs)
        }
    }

    private fun observeData() {
        // Every tab observes the same LiveData, so only results tagged with this fragment's tab
        // are applied.
        viewModel.audienceList().observe(this) { (type, entity) ->
            if (type == tabType) {
                val infos = entity?.data ?: emptyList()
                val data = adapter?.data ?: arrayListOf()
                // The first page replaces the list; later pages append to it.
                if (page == 0) {
                    data.clear()
                }
                data.addAll(infos)
                adapter?.setNewData(data)
                binding.refreshLayout.finishPage(infos.size)
                // After a reload the old selections are gone, so the button label and state are
                // recomputed.
                if (page == 0) {
                    updateConfirmState()
                }
                // The empty view is chosen only when the whole list is empty: a successful
                // response shows no content, while a null or failed one shows a network error.
                if (data.isEmpty()) {
                    if (entity != null && entity.isOk) {
                        emptyView?.showNoContent()
                    } else {
                        emptyView?.showNetworkError()
                    }
                }
            }
        }
        viewModel.inviteResult().observe(this) {
            if (it != null && it.isOk) {
                // A successful invite reloads from the first page.
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    private fun loadFirstPage() {
        page = 0
        viewModel.getInviteAudienceList(
            tabType,
            keyId,
            inviteRoomType?.name ?: "",
            page * pageSize,
            pageSize
        )
    }

    private fun loadNextPage() {
        // For example, the first load-more moves page to 1 and requests offset 30.
        page++
        viewModel.getInviteAudienceList(
            tabType,
            keyId,
            inviteRoomType?.name ?: "",
            page * pageSize,
            pageSize
        )
    }


    /**
     * Returns false when there is no adapter, no item at the position, an avatar with no user, an
     * item that cannot be invited, or the limit is reached; otherwise returns true.
     */
    private fun toggleSelect(view: View, position: Int): Boolean {
        val adapter = this.adapter ?: return false
        val infos = adapter.data
        val entity = infos.getOrNull(position) ?: return false
        // An avatar tap opens the profile instead of changing the selection.
        if (view.id == R.id.av_avatar) {
            val userInfo = entity.user ?: return false
            PersonalInfoActivity.start(requireContext(), userInfo.uid)
        } else {
            // Only an explicit false blocks selection.
            if (entity.isCanInvite == false) return false
            if (entity.isSelected == false) {
                // The limit is checked only when adding, so deselecting always works; with 8
                // already selected, a ninth tap shows a toast and changes nothing.
                val selectCount = infos.count { it.isSelected }
                if (selectCount >= 8) {
                    ToastUtil.showShortToast(
                        context,
                        getString(R.string.maximum_number_of_invitations_tips)
                    )
                    return false
                }
            }
            entity.isSelected = entity.isSelected != true
            adapter.notifyItemChanged(position)
            updateConfirmState()
        }
        return true
    }

    private fun updateConfirmState() {
        // The label is filled with the current count and the fixed limit 8, and the button stays
        // disabled while the count is 0.
        val count = adapter?.data?.count { it.isSelected } ?: 0
        binding.btnConfirm.text = String.format(
            getString(R.string.invite_confirm_s_s),
            count, 8
        )
        binding.btnConfirm.isEnabled = count > 0
    }
}
