/*
 * Shows one tab of a paged list of users who can be invited into a room, lets the viewer select up
 * to 8 of them and sends their uids. Pull-to-refresh and load-more call requestData or
 * loadNextPage, which ask the view model for a slice computed from page and pageSize. The view
 * model, shared with sibling tabs, posts (tab, result) pairs to tabResult. observeData keeps only
 * results for this fragment's tab, merges them into the adapter data and reads the same page
 * counter to decide between replacing and appending. Selection state lives on the entities in the
 * adapter data, and the confirm button label is derived from it.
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
import com.tt.tomato.data.model.InviteAudienceEntity
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.databinding.FragmentInviteAudienceBinding
import com.tt.tomato.ktex.finishPage
import com.tt.tomato.ktex.setOnClick
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.live.adapter.InviteAudienceAdapter
import com.tt.tomato.ui.live.dialog.InviteAudienceDialog
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.InviteAudienceViewModel

class InviteAudienceFragment : LazyFragment() {

    private var tabType : InviteAudienceDialog.TabType = InviteAudienceDialog.TabType.Hall
    private var roomId : Long = 0
    private var roomType : InviteRoomType? = null

    companion object {
        fun newInstance(
            tabType: InviteAudienceDialog.TabType,
            roomId : Long,
            type : InviteRoomType,
        ) = InviteAudienceFragment().apply {
            arguments = bundleOf(
                "key_tab" to tabType,
                "key_id" to roomId,
                "key_type" to type,
            )
        }
    }

    /**
     * Scoped to the parent fragment, so every tab shares one instance and one tabResult stream,
     * which is why observeData filters by tab.
     */
    private val viewModel : InviteAudienceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireParentFragment()).get(InviteAudienceViewModel::class.java)
    }

    /**
     * page is zero-based and the request offset is page * pageSize, e.g. page 2 asks for offset 60
     * with 30 items.
     */
    private val pageSize = 30
    private var page = 0

    private lateinit var binding: FragmentInviteAudienceBinding

    private var adapter : InviteAudienceAdapter? = null
    private var emptyView : CommonEmptyView? = null

    /**
     * autoRefresh fires onRefresh, which calls requestData, so the first load goes through the
     * same path as a manual refresh.
     */
    override fun loadLazyData() {
        binding.refreshLayout.autoRefresh()
    }

    override fun getContentLayoutId() = -1

    override fun createContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentInviteAudienceBinding.inflate(inflater, root, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        tabType = arguments?.getSerializable("key_tab") as? InviteAudienceDialog.TabType
            ?: InviteAudienceDialog.TabType.Hall
        roomId = arguments?.getLong("key_id", 0) ?: 0
        // On API 33+ the typed getter is used; if it yields null, or on older APIs, the untyped
        // getter with a safe cast is tried, leaving null when the key is absent.
        roomType = arguments?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }
            ?.getSerializable("key_type", InviteRoomType::class.java)
            ?: arguments?.getSerializable("key_type") as? InviteRoomType
    }

    /**
     * initAdapter must run first because bindListeners reaches adapter and emptyView through safe
     * calls and would silently register nothing if they were still null.
     */
    override fun initLazyView(savedInstanceState: View?) {
        initAdapter()
        bindListeners()
        observeData()
    }

    private fun bindListeners() {
        emptyView?.setOnRefreshListener {
            binding.refreshLayout.autoRefresh()
        }
        // A false result unchecks the CheckBox so it does not show as ticked when the selection
        // was refused.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (!toggleInviteSelection(view, position)) {
                (view as? CheckBox)?.isChecked = false
            }
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
        // Only selected items with a non-null uid are sent; a null roomType is sent as an empty
        // name.
        binding.btnConfirm.setOnClick {
            val data = adapter?.data ?: return@setOnClick
            val list = data.filter { it.isSelected && it.user?.uid != null }
                .map { it.user?.uid ?: 0L }
            viewModel.inviteSend(roomId, roomType?.name ?: "", ArrayList(list))
        }
    }

    /**
     * Returns true when the click was handled: the avatar opens the profile, and any other child
     * view toggles selection.
     */
    private fun toggleInviteSelection(view: View, pos: Int): Boolean {
        val data = adapter?.data ?: return false
        val item = data.getOrNull(pos) ?: return false
        if (view.id == R.id.iv_avatar) {
            val user = item.user ?: return false
            PersonalInfoActivity.start(requireContext(), user.uid)
            return true
        } else {
            if (!item.isCanInvite) {
                return false
            }
            // The cap of 8 is checked only when selecting, so deselecting always works; with 8
            // already selected, tapping a ninth shows the toast and returns false.
            if (!item.isSelected && (adapter?.data?.count { it.isSelected } ?: 0) >= 8) {
                ToastUtil.showShortToast(context, getString(R.string.maximum_number_of_invitations_tips))
                return false
            }
            item.isSelected = !item.isSelected
            adapter?.notifyItemChanged(pos)
            updateConfirmButton()
            return true
        }
    }

    private fun initAdapter() {
        emptyView = CommonEmptyView(requireContext()).apply {
            setContentGravity(Gravity.CENTER)
        }
        adapter = InviteAudienceAdapter().apply {
            setEmptyView(this@InviteAudienceFragment.emptyView)
        }
        binding.rvMain.adapter = adapter
        // With no item animator, notifyItemChanged redraws the row without a change animation.
        binding.rvMain.itemAnimator = null
        updateConfirmButton()
    }

    private fun requestData() {
        page = 0
        viewModel.getInviteAudienceList(tabType, roomId, roomType?.name ?: "", page * pageSize, pageSize)
    }

    private fun loadNextPage() {
        // page is advanced before the request; observeData steps it back if that load fails.
        page++
        viewModel.getInviteAudienceList(tabType, roomId, roomType?.name ?: "", page * pageSize, pageSize)
    }

    private fun updateConfirmButton() {
        val selectedCount = adapter?.data?.count { it.isSelected } ?: 0
        // Fills the label with the selected count and the cap, e.g. 3 and 8.
        binding.btnConfirm.text = String.format(getString(R.string.invite_confirm_s_s), selectedCount, 8)
        binding.btnConfirm.isEnabled = selectedCount > 0
    }

    private fun observeData() {
        viewModel.tabResult.observe(this) { (resultTab, result) ->
            if(resultTab != tabType) {
                return@observe
            }
            // A null result or data that is not a list is treated as an empty page.
            val list = (result?.data as? List<InviteAudienceEntity>) ?: emptyList()
            val tmpData = adapter?.data ?: mutableListOf()
            // page 0 means a refresh, so the adapter's own list is cleared in place before the new
            // page is added.
            if (page == 0) {
                tmpData.clear()
            }
            if (tmpData.isEmpty()) {
                tmpData.addAll(list)
            } else {
                // skip users already present in the list
                val uidList = tmpData.map { it.user?.uid }.toSet()
                tmpData.addAll(list.filter { !uidList.contains(it.user?.uid) })
            }
            adapter?.setNewData(tmpData)
            // finishPage receives the size of the page just fetched, not the size of the merged
            // list.
            binding.refreshLayout.finishPage(list.size)
            // A refresh clears all selections, so the button label is reset only on page 0.
            if (page == 0) {
                updateConfirmButton()
            }
            // A failed load-more steps the page back so the same page is requested again.
            if (page > 0 && (result == null || !result.isOk())) {
                page--
            }
            // The empty view state is chosen only when the merged list has no rows, showing no
            // content on success and a network error otherwise.
            if (tmpData.isEmpty()) {
                if (result != null && result.isOk()) {
                    emptyView?.showNoContent()
                } else {
                    emptyView?.showNetworkError()
                }
            }
        }
    }
}
