/*
 * Shows the games of one type in a refreshable list, loaded lazily and shared through an
 * activity-scoped view model. initData reads the type from the arguments, and initLazyView creates
 * the adapter, wires the listeners and subscribes to the results. loadLazyData then starts the
 * first request. Results arrive tagged with their type, and only matching ones are merged into the
 * adapter's list. An empty list shows a reusable empty view for either a network error or no
 * content.
 */
package com.tt.tomato.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tt.tomato.data.model.Game
import com.tt.tomato.databinding.FragmentGameListBinding
import com.tt.tomato.ktex.finishLoadState
import com.tt.tomato.ui.PageRouter
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.live.adapter.GameCenterAdapter
import com.tt.tomato.ui.widget.empty.CommonEmptyView
import com.tt.tomato.ui.widget.toolbar.checkResponse

class GameListFragment : LazyFragment() {
    companion object {
        fun newInstance(gameTypeEntity: String): GameListFragment {
            val fragment = GameListFragment()
            val args = Bundle()
            args.putString("key_data", gameTypeEntity)
            fragment.arguments = args
            return fragment
        }
    }


    private lateinit var binding: FragmentGameListBinding

    private var adapter: GameCenterAdapter? = null
    private var offset = 0
    /**
     * With this size, the first request at offset 0 asks for up to Int.MAX_VALUE items.
     */
    private val pageSize = Int.MAX_VALUE
    private var page = 0
    private var gameType: String? = null
    private var emptyView: CommonEmptyView? = null

    /**
     * This is scoped to the activity, so sibling fragments share the same LiveData, which is why
     * the observer filters by gameType.
     */
    private val viewModel: GameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(GameViewModel::class.java)
    }

    /**
     * page is reset before loading so the observer clears the old items instead of appending to
     * them.
     */
    private fun resetAndLoad() {
        page = 0
        offset = 0
        loadData()
    }

    private fun loadData() {
        // Nothing is requested when no type was passed in the arguments.
        gameType?.let { getViewModel().getGamesByType(it, offset, pageSize) }
    }

    private fun setupListeners() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetAndLoad()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                nextPage()
            }
        })
        // Items that are not a Game, or are null, are ignored; otherwise the app navigates to the
        // game's deeplink.
        adapter?.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as Game?)?.let {
                PageRouter.navigateFragmentDefault(
                    this, it.deeplink
                )
            }
        }
    }

    private fun observeData() {
        getViewModel().gamesByTypeLiveData.observe(this, Observer {
            // Only handle results for this fragment's game type
            if (it.first == gameType) {
                // This stays null when the fragment has no context, so only an explicit false from
                // checkResponse selects the network-error view.
                val isNetError = context?.let { context -> checkResponse(context, it.second) }
                val data = it.second?.data ?: emptyList()
                binding.refreshLayout.finishLoadState(data.size)
                // The adapter's own list is edited in place: page 0 with 5 items gives 5, and a
                // later page with 3 more gives 8.
                val fullData = adapter?.data ?: mutableListOf()
                if (page == 0) {
                    fullData.clear()
                }
                fullData.addAll(data)
                if (fullData.isEmpty()) {

                    // The empty view is created once and then reused for every later empty result.
                    if (emptyView == null) {
                        context?.let { context ->
                            val view = CommonEmptyView.create(context)
                            emptyView = view
                            adapter?.setEmptyView(view)
                        }
                    }
                    if (isNetError == false) {
                        emptyView?.showNetworkError()
                    } else {
                        emptyView?.showNoContent()
                    }
                }
                adapter?.setNewData(fullData)
            }

        })
    }

    // The lazy property above already has a JVM getter named getViewModel.
    @JvmName("gameViewModel")
    private fun getViewModel(): GameViewModel {
        return viewModel
    }

    private fun nextPage() {
        page++
        offset = page * pageSize
        loadData()
    }


    override fun getContentLayoutId(): Int {
        return -1
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        this.binding = FragmentGameListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadLazyData() {
        resetAndLoad()
    }

    override fun initData(content: Bundle?) {
        // The key must match the one written in newInstance.
        gameType = arguments?.getString("key_data")
    }

    override fun initLazyView(view: View?) {
        // The adapter must exist before setupListeners, because the click listener is attached
        // through adapter?. and would be skipped otherwise.
        this.adapter = GameCenterAdapter()
        binding.gameRecyclerView.adapter = this.adapter

        setupListeners()
        observeData()
    }

}
