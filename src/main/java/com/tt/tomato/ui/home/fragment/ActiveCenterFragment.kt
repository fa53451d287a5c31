/*
 * Shows a list of activities for one ActiveType, backed by a view model shared across the host
 * activity. newInstance stores the type in the arguments, and initArguments reads it back.
 * initViews then builds the empty view and adapter, wires listeners, and observes two LiveData
 * streams. Only the All instance starts a load; every instance gets the same shared result and
 * filters it by its own type. A separate activeType stream scrolls the matching instance to its
 * first new item.
 */
package com.tt.tomato.ui.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.data.model.ActiveEntity
import com.tt.tomato.databinding.FragmentActiveCenterBinding
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.home.adapter.ActiveCenterAdapter
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.vm.ActiveCenterViewModel

class ActiveCenterFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored as a Serializable under "key_active_type", the same key initArguments
         * reads back.
         */
        fun newInstance(activeType: ActiveEntity.ActiveType): ActiveCenterFragment {
            val fragment = ActiveCenterFragment()
            val bundle =
                bundleOf("key_active_type" to activeType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentActiveCenterBinding
    private var emptyView: CommonEmptyView? = null
    private var adapter: ActiveCenterAdapter? = null
    private var activeType: ActiveEntity.ActiveType = ActiveEntity.ActiveType.All
    /**
     * The instance is created on first access, which must happen once the fragment is attached,
     * because createViewModel calls requireActivity.
     */
    private val viewModel: ActiveCenterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel()
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentActiveCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // A missing argument, or one that is not an ActiveType, falls back to All, which makes
        // this instance the one that triggers the initial load.
        activeType =
            arguments?.getSerializable("key_active_type") as? ActiveEntity.ActiveType ?:
                ActiveEntity.ActiveType.All

    }

    private fun createViewModel(): ActiveCenterViewModel {
        // Scoping to the activity gives all fragments in the same activity one shared view model,
        // so one load feeds every tab.
        return ViewModelProviders.of(requireActivity()).get(ActiveCenterViewModel::class.java)
    }

    private fun requestRefresh() {
        viewModel.getActiveData()
    }

    private fun setListeners() {
        emptyView?.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnRefreshListener {
            requestRefresh()
        }
        adapter?.setOnItemClickListener { ada, view, position ->
            onItemClick(ada, view, position)
        }
    }

    /**
     * Only the fragment whose type equals the emitted type reacts. If no entity is new,
     * indexOfFirst yields -1 and the list goes to the top; a new item at index 3 scrolls to
     * position 3.
     */
    private fun scrollToNewItem(type: ActiveEntity.ActiveType) {
        if (type == activeType) {
            val position =
                adapter?.data?.indexOfFirst { activeEntity -> activeEntity.isNew() } ?: -1
            if (position == -1) {
                binding.rvMain.scrollToPosition(0)
            } else {
                binding.rvMain.scrollToPosition(position)
            }

        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(this, Observer { onDataLoaded(it) })
        viewModel.activeType.observe(this, Observer { scrollToNewItem(it) })
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The entity comes from this fragment's adapter field, not the callback parameter, and
        // getOrNull yields null for an out-of-range position, so nothing happens.
        val data = this.adapter?.data?.getOrNull(position)
        data?.let {
            PageRouter.navigateFragmentDefault(this, data.deeplink)
            viewModel.updateActiveClickedState(data.id)
        }
    }

    private fun onRefresh(view: View) {
        binding.refreshLayout.isRefreshing = true
        viewModel.getActiveData()
    }

    private fun onDataLoaded(result: Triple<Boolean, List<ActiveEntity>?, String?>) {
        binding.refreshLayout.isRefreshing = false
        val success = result.first
        // On failure, any list that came with the result is still shown, unfiltered, behind the
        // network-error view.
        var data = result.second ?: listOf()

        if (success) {
            emptyView?.showLiveEmpty()
            if (activeType != ActiveEntity.ActiveType.All) {
                // The entity's activeType is compared with the type property of this fragment's
                // ActiveType, not with the enum itself.
                data = data.filter { it.activeType == activeType.type }
            }
        } else {
            emptyView?.showNetworkError()
        }
        // The empty view is attached only once, then reused for both the empty and error states.
        if (adapter?.emptyView == null) {
            adapter?.emptyView = emptyView
        }
        adapter?.setNewData(data)
    }

    override fun initViews(root: View?) {
        CommonEmptyView(requireContext()).also {
            it.setContentGravity(Gravity.CENTER)
            emptyView = it
        }
        adapter = ActiveCenterAdapter().apply {
            binding.rvMain.adapter = this
        }

        setListeners()
        observeViewModel()

        // Other types skip the request and wait for the shared result that the All instance loads.
        if (activeType == ActiveEntity.ActiveType.All) {
            binding.refreshLayout.isRefreshing = true
            viewModel.getActiveData()
        }

    }

    override fun getLayoutId() = -1

    override fun initData() {

    }


}
