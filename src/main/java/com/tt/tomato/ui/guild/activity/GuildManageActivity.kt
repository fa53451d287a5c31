/*
 * Shows a guild member list in one of two modes chosen by the launch extra. In mode 1 the manager
 * list loads in one request, and the user can switch into an edit mode to select and remove
 * members or open an invite dialog. In mode 2 the list pages through members, or through keyword
 * search results, and each row can be invited. initExtras reads the mode, gets the GuildViewModel
 * and builds the adapter, and initViews reads that adapter field, so initExtras has to run first.
 * loadData routes to one of three loaders, each of which stops the refresh spinner and fills or
 * extends the adapter, with paging kept in page, pageSize and offset.
 */
package com.tt.tomato.ui.guild.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.Member
import com.tt.tomato.data.model.manager.BaseUrlManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.guild.adapter.GuildManageAdapter
import com.tt.tomato.ui.guild.dialog.GuildInviteDialog
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.widget.ConfirmDialog
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.NetErrorView
import com.tt.tomato.ui.widget.search.SearchLayout
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.GuildViewModel

class GuildManageActivity : BaseActivity() {

    companion object {
        /**
         * The type is passed as the "key_type" extra, which initExtras reads back with 1 as the
         * default.
         */
        fun start (context: Context, type: Int) {
            val intent = Intent(context, GuildManageActivity::class.java).also {
                it.putExtra("key_type", type)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var guildViewModel: GuildViewModel
    // 1: manage members, 2: invite members
    private var type = 1
    private var page = 0
    private var pageSize: Int = 30
    /**
     * Derived as pageSize * page, so page 2 with pageSize 30 requests from offset 60.
     */
    private var offset = 0
    private var emptyView: EmptyView? = null
    private lateinit var adapter: GuildManageAdapter

    private var keyword: String? = null

    private var netErrorView: NetErrorView? = null

    private val recyclerView: RecyclerView by bindView(R.id.guild_manage_rv)

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.guild_manage_sl)

    private val titleView: AppCompatTextView by bindView(R.id.guild_title)

    private val searchBar: SearchLayout by bindView(R.id.guild_search_bar)

    private val titleBar: ConstraintLayout by bindView(R.id.guild_title_bar)

    private val topBar: FrameLayout by bindView(R.id.guild_top_bar)

    private val actionLeft: AppCompatTextView by bindView(R.id.tv_action_left)

    private val actionRight: AppCompatTextView by bindView(R.id.tv_action_right)

    /**
     * Sends only the uids to the view model; on success the same Member objects are dropped from
     * the adapter list, so rows are removed only after the server accepts the request.
     */
    private fun removeMembers(members: List<Member>) {
        val uids = ArrayList<Long>(members.size)
        for (member in members) {
            uids.add(member.uid)
        }
        guildViewModel.removeMembers(uids).observe(this, androidx.lifecycle.Observer { resp ->
            if (resp.isOk) {
                adapter.data.removeAll(members)
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun inviteMember(position: Int, member: Member) {
        guildViewModel.inviteMember(member.uid).observe(this, androidx.lifecycle.Observer { resp ->
            if (resp.isOk) {
                // The row is looked up again by the member's uid and is updated only if the invite
                // succeeded.
                val index = adapter.data.indexOfFirst { it.uid == member.uid }
                if (index >= 0) {
                    adapter.getItem(index)?.apply {
                        // Marks the row with button value 3 and redraws just that row.
                        this.button = 3
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        })
    }

    private fun showRemoveConfirm() {
        // Selection is read from each Member's isSelected flag, and an empty selection shows no
        // dialog at all.
        val selectedMembers = adapter.data.filter { it.isSelected }
        if (selectedMembers.isEmpty()) return
        val nameBuilder = StringBuilder()
        // Joins the names with "、", so members A, B and C become "A、B、C".
        selectedMembers.forEachIndexed { index, member ->
            nameBuilder.append(member.name)
            if (index != selectedMembers.lastIndex) {
                nameBuilder.append("、")
            }
        }
        // The joined names are wrapped in a colored font tag and placed into the tip string, which
        // the dialog shows as HTML.
        val str = String.format(resources.getString(R.string.guild_member_remove_tip), "<font color='#1A94FE'>${nameBuilder}</font>")
        val confirmDialog = ConfirmDialog.newInstance(true)
        confirmDialog.setHtmlMessage(str)
        confirmDialog.setCancelVisible(true)
        confirmDialog.setCancelText(getString(R.string.cancel))
        confirmDialog.setOkText(getString(R.string.ok))
        confirmDialog.setCancelClickListener {
            confirmDialog.dismissAllowingStateLoss()
        }
        confirmDialog.setOkClickListener {
            confirmDialog.dismissAllowingStateLoss()
            // The member list captured when the dialog opened is removed, not whatever is selected
            // when OK is pressed.
            removeMembers(selectedMembers)
        }
        confirmDialog.show(supportFragmentManager, "confirmDialog")
    }

    /**
     * Mode 1 has no paging: the whole list replaces the adapter data, and a failed or null
     * response leaves the old rows in place.
     */
    private fun loadAllMembers() {
        guildViewModel.fetchManagers().observe(this, Observer { resp ->
            swipeRefreshLayout.isRefreshing = false
            if (resp.isOk) {
                resp.data?.let {
                    adapter.setNewData(it)
                }
            }
        })
    }

    private fun openProfile(item: Member) {
        startActivity(PersonalInfoActivity.createIntent(this, item.uid))
    }

    /**
     * Restarts paging from the first page, so the next loader replaces the data instead of
     * appending to it.
     */
    private fun refresh() {
        page = 0
        offset = 0
        pageSize = 30
        swipeRefreshLayout.isRefreshing = true
        loadData()
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    private fun loadNextPage() {
        // Advances one page and recomputes the offset; loadMemberPage steps this back if the
        // request fails.
        page++
        offset = pageSize * page
        loadData()
    }

    override fun initViews() {
        titleBar.visibility = if (type == 1) View.VISIBLE else View.GONE
        searchBar.visibility = if (type == 2) View.VISIBLE else View.GONE
        titleView.setText(if (type == 1) R.string.guild_member_manage else R.string.guild_member_invite)
        swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        if (type == 1) {
            actionLeft.visibility = View.VISIBLE
            actionRight.visibility = View.VISIBLE
            actionLeft.text = getString(R.string.unbind_anchor)
            actionRight.text = getString(R.string.invite_anchor)
        } else {
            actionLeft.visibility = View.GONE
            actionRight.visibility = View.GONE
        }
        netErrorView = NetErrorView(this)
        netErrorView?.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            refresh()
        }
        emptyView = EmptyView(this)
        emptyView?.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            refresh()
        }
        emptyView?.setImage(R.drawable.icon_empty_content)
        emptyView?.setTips(if (type == 1) R.string.guild_nobody else R.string.guild_follow_nobody)
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The empty view sits 110 dp below the top of the list.
        layoutParams.topMargin = DensityUtil.dpToPx(110)
        emptyView?.layoutParams = layoutParams
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setEmptyView(emptyView)
        adapter.bindToRecyclerView(recyclerView)
        // With no item animator, notifyItemChanged redraws a toggled row in place instead of
        // cross-fading it.
        recyclerView.itemAnimator = null
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let { item ->
                when (view.id) {
                    R.id.iv_avatar -> openProfile(item)
                    R.id.tv_invite -> inviteMember(position, item)
                    R.id.cb_remove, R.id.cl_item -> {
                        // In edit mode a tap on the row or its checkbox toggles selection and
                        // re-checks whether Delete can be enabled; outside edit mode it opens the
                        // member's live data page in a full web view, with the member's uid as
                        // fuid.
                        if (adapter.isEditMode()) {
                            item.isSelected = !item.isSelected
                            adapter.notifyItemChanged(position)
                            updateSelectionState()
                        } else {
                            val roomUrl = "${BaseUrlManager.getH5BaseUrl()}/views/live_data/index.html"
                            PageRouter.openUrlInActivity(this, "ttlive://fullwebview?url=${PageRouter.buildUserUrl(roomUrl)}&toolbar=false&fuid=${item.uid}&darkbar=true")
                        }
                    }
                }
            }
        }
        // Clearing the text only resets the keyword; nothing reloads until a search action is
        // sent.
        searchBar.setOnTextSearchListener(change = { text ->
            if (text.isEmpty()) {
                keyword = null
            }
        }) { text, action ->
            keyword = text
            // Submitting an empty search closes the screen, and any other keyword reloads from
            // page 0 through the search loader.
            if (keyword.isNullOrEmpty()) {
                finish()
            } else {
                refresh()
            }
            SoftInputUtil.hideSoftInput(this, searchBar)
        }
        findViewById<View>(R.id.guild_back)?.setOnClickListener { finish() }
        actionLeft.setOnClickListener {
            // The left button's label holds the mode state: the unbind label means edit mode is
            // off, and the cancel label means it is on.
            val isInviteMode = actionLeft.text == getString(R.string.unbind_anchor)
            if (isInviteMode) {
                actionLeft.text = getString(R.string.cancel)
                actionRight.text = getString(R.string.delete)
                // Delete starts disabled and dimmed, and updateSelectionState enables it once a
                // row is selected.
                actionRight.isEnabled = false
                actionRight.alpha = 0.6f
                adapter.setEditMode(true)
                adapter.notifyDataSetChanged()
                updateSelectionState()
            } else {
                if (actionLeft.text == getString(R.string.cancel)) {
                    actionLeft.text = getString(R.string.unbind_anchor)
                    actionRight.text = getString(R.string.invite_anchor)
                    actionRight.isEnabled = true
                    actionRight.alpha = 1.0f
                    adapter.setEditMode(false)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The right button also acts by its current label: the invite label opens the invite
        // dialog, and the delete label asks to confirm removal.
        actionRight.setOnClickListener {
            if (actionRight.text == getString(R.string.invite_anchor)) {
                GuildInviteDialog.newInstance().show(supportFragmentManager, "GuildInviteDialog")
            } else if (actionRight.text == getString(R.string.delete)) {
                showRemoveConfirm()
            }
        }
    }

    private fun updateSelectionState() {
        // Delete is enabled and fully opaque only while at least one row is selected; otherwise it
        // is disabled at 0.6 alpha.
        val hasSelected = adapter.data.any { it.isSelected }
        actionRight.isEnabled = hasSelected
        actionRight.alpha = if (hasSelected) 1.0f else 0.6f
    }

    private fun loadSearchResults() {
        guildViewModel.searchMembers(offset, pageSize, keyword).observe(this, Observer { resp ->
            swipeRefreshLayout.isRefreshing = false
            if (resp.isOk) {
                resp.data?.let {
                    // Page 0 replaces the rows and later pages are appended; an empty page ends
                    // load-more, and a failed response changes nothing.
                    if (page == 0) {
                        adapter.setNewData(it)
                    } else {
                        adapter.addData(it)
                    }
                    if (it.isEmpty()) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                    adapter.disableLoadMoreIfNotFullPage()
                }
            }
        })
    }

    private fun loadMemberPage() {
        guildViewModel.fetchDefaultMembers(offset, pageSize).observe(this, Observer { resp ->
            swipeRefreshLayout.isRefreshing = false
            if (resp.isOk) {
                // A null or empty page ends load-more; a null page also skips the update that
                // follows.
                if (resp.data.isNullOrEmpty()) {
                    adapter.loadMoreEnd()
                }
                resp.data?.let {
                    if (page == 0) {
                        adapter.setNewData(it)
                    } else {
                        adapter.addData(it)
                    }
                    if (it.isNotEmpty()) adapter.loadMoreComplete()
                    adapter.disableLoadMoreIfNotFullPage()
                }
            } else if (page > 0) {
                page--
                offset = pageSize * page
                adapter.loadMoreFail()
            }
        })
    }

    override fun loadData() {
        // Mode 1 always loads the full manager list; mode 2 uses the search loader only while a
        // keyword is set; any other type loads nothing.
        when (type) {
            1 -> loadAllMembers()
            2 -> {
                if (keyword.isNullOrEmpty()) {
                    loadMemberPage()
                } else {
                    loadSearchResults()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guild_manage
    }

    override fun initTitleBar() {
        // On SDK 34 and above the top bar no longer fits system windows and is padded by the
        // status bar height instead, before the base title bar setup runs.
        if (Build.VERSION.SDK_INT >= 34) {
            topBar.setFitsSystemWindows(false);
            topBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
        super.initTitleBar()
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun initExtras(extras: Bundle?) {
        // Falls back to mode 1 when the extra or the intent is missing.
        type = intent?.getIntExtra("key_type", 1) ?: 1
        guildViewModel = ViewModelProviders.of(this).get(GuildViewModel::class.java)
        adapter = GuildManageAdapter().apply {
            val footerView = View(this@GuildManageActivity)
            // A blank 100 dp footer leaves space below the last row.
            footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(100))
            this.addFooterView(footerView)

            // Assigns the field inside apply, so adapter is already set while the rest of this
            // block runs.
            this@GuildManageActivity.adapter = this
            this.setStatus(type)
            // Only mode 2 gets the header-and-empty option and a load-more listener, which is why
            // mode 1 never pages.
            if (type == 2) {
                this.setHeaderAndEmpty(true)
                this.setOnLoadMoreListener {
                    loadNextPage()
                }
            }
        }
    }
}
