/*
 * Shows the current month's team data list, with a search box that narrows it. Initial load,
 * pull-to-refresh, the clear button, the keyboard search action and the empty view's retry all go
 * through performSearch. performSearch picks the full list or a search by the box's current text.
 * Both view-model LiveData streams stop the spinner and replace the adapter's data. Every other
 * method reads the binding, which createContentView sets.
 */
package com.tt.tomato.ui.guild.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.GuildTeamEntity
import com.tt.tomato.databinding.ActivityTeamDataBinding
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.guild.adapter.TeamDataAdapter
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.TimeUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.TeamDataViewModel

/**
 * 团队数据
 */
class TeamDataActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, TeamDataActivity::class.java)
    }

    private lateinit var binding: ActivityTeamDataBinding
    /**
     * Created on first access with no synchronization.
     */
    private val viewModel: TeamDataViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(TeamDataViewModel::class.java)
    }
    private var adapter: TeamDataAdapter? = null
    private var emptyView: CommonEmptyView? = null

    override fun initExtras(extras: Bundle?) {}

    override fun createContentView(): View {
        binding = ActivityTeamDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun loadData() {
        // The spinner is turned on here and turned off by whichever observer receives the result.
        binding.refreshLayout.isRefreshing = true
        performSearch()
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    override fun initTitleBar() {
        // On this API level and above, status-bar-height top padding keeps the toolbar below the
        // status bar instead of relying on fitsSystemWindows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.toolBarView.fitsSystemWindows = false
            binding.toolBarView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        super.initTitleBar()
    }

    override fun isTitleBarEnabled(): Boolean = false

    override fun initViews() {
        // The current month is formatted into the title string resource.
        val title = String.format(
            getString(R.string.month_team_data_d),
            TimeUtil.currentMonth()
        )
        setupToolBar(title, binding.toolBarView)
        binding.toolBarView.tvTitle?.setTextColor(Color.WHITE)
        binding.toolBarView.ivBack?.setImageResource(R.drawable.ic_back_white)

        emptyView = CommonEmptyView(this).apply {
            setContentGravity(Gravity.CENTER)
            setOnRefreshListener {
                binding.refreshLayout.isRefreshing = true
                performSearch()
            }
        }
        adapter = TeamDataAdapter().apply {
            setEmptyView(this@TeamDataActivity.emptyView)
            // A blank 12dp footer leaves space after the last item.
            addFooterView(View(this@TeamDataActivity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(12)
                )
            })
        }
        binding.rvMain.adapter = adapter
        setupListeners()
        observeViewModel()
    }

    /**
     * The layout comes from the binding in createContentView, not from a resource id.
     */
    override fun getLayoutId(): Int = -1

    /**
     * The box text is read before the keyboard is hidden. Null or empty text loads the full list,
     * and anything else runs a search.
     */
    private fun performSearch() {
        val searchText = binding.etSearch.text?.toString()
        SoftInputUtil.hideSoftInput(this, binding.etSearch)
        if (searchText.isNullOrEmpty()) {
            viewModel.getTeamData()
        } else {
            viewModel.searchTeamData(searchText)
        }
    }

    private fun setupListeners() {
        // Pull-to-refresh already shows its own spinner, so isRefreshing is not set here, unlike
        // the other triggers.
        binding.refreshLayout.setOnRefreshListener { performSearch() }
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.refreshLayout.isRefreshing = true
            performSearch()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear icon is visible only while the box has text.
            override fun afterTextChanged(s: Editable?) {
                val text = binding.etSearch.text?.toString()
                binding.ivClear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // Search, Next and Done all submit. Returning true consumes the action, and other actions
        // are left to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                binding.refreshLayout.isRefreshing = true
                performSearch()
                true
            } else {
                false
            }
        }
    }

    private fun observeViewModel() {
        viewModel.teamDataList.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            // The data is replaced before the status check, so a failed or null response clears
            // the old list. For example, a null response gives an empty list, the network error
            // text and the network error state.
            adapter?.setNewData(response?.data ?: emptyList())
            if (response?.isOk == true) {
                emptyView?.showNoContent()
            } else {
                // A non-null response code's message is the toast text; the network error string is
                // used only when the response or its code is null.
                val msg = response?.code?.message ?: getString(R.string.network_error)
                ToastUtil.showShortToast(msg)
                emptyView?.showNetworkError()
            }
        }
        viewModel.searchResult.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            // A search yields at most one entity, wrapped into a one-item list. Null data gives an
            // empty list.
            val list = response?.data?.let { listOf(it) } ?: emptyList<GuildTeamEntity>()
            adapter?.setNewData(list)
            // Unlike the full-list observer, a failed search shows no toast and only the
            // no-content state.
            emptyView?.showNoContent()
        }
    }
}
