/*
 * Shows local music in a swipe-to-refresh list and forwards row taps to a MusicViewModel shared
 * with the host activity. Swiping the list or tapping refresh on the empty view calls
 * loadLocalMusics(false). Results arrive through localMusicsLive, which stops the spinner and
 * replaces the adapter data. currentMusic marks the playing row. The lateinit adapter and view
 * model are created in initArguments and must exist before onViewCreated uses them.
 */
package com.tt.tomato.ui.live.fragment.music

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.live.adapter.MusicAdapter
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.vm.MusicViewModel

class MusicLocalFragment : BaseFragment() {
    companion object {
        fun newInstance(): MusicLocalFragment {
            val args = Bundle()
            val fragment = MusicLocalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mSrl by bindView<SwipeRefreshLayout>(R.id.music_local_refresh)
    private val mRv by bindView<RecyclerView>(R.id.music_local_rv)

    private var emptyView: EmptyView? = null

    private lateinit var mAdapter: MusicAdapter
    private lateinit var mMusicViewModel: MusicViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_local
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity rather than this fragment, so anything else in
        // the same activity gets the same instance and live data.
        mMusicViewModel = ViewModelProviders.of(requireActivity()).get(MusicViewModel::class.java)
        mAdapter = MusicAdapter(1)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on resume, so rows pick up state that changed while the fragment was
        // paused.
        mAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSrl.setOnRefreshListener {
            loadMusic()
        }


        emptyView = EmptyView(context)
        emptyView!!.setOnRefreshListener {
            // Setting isRefreshing by hand is needed because this refresh does not come from the
            // swipe gesture; the localMusicsLive observer turns it off.
            mSrl.isRefreshing = true
            loadMusic()
        }
        mRv.layoutManager = LinearLayoutManager(context)
        mAdapter.emptyView = emptyView
        mAdapter.bindToRecyclerView(mRv)
        // Taps are ignored when getItem returns null for the position.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val music = mAdapter.getItem(position)
            if (music != null) {
                when (view.id) {
                    R.id.item_music -> mMusicViewModel.play(music)
                    R.id.item_music_add -> mMusicViewModel.likeMusic(music)
                }
            }
        }

        // Observing with viewLifecycleOwner ends the subscription with the view, so a recreated
        // view does not add a second observer.
        mMusicViewModel.localMusicsLive.observe(viewLifecycleOwner, Observer {
            mSrl.isRefreshing = false

            mAdapter.setNewData(it)
        })
        mMusicViewModel.currentMusic.observe(viewLifecycleOwner, Observer {
            mAdapter.setPlayingMusic(it)
        })

        // The safe calls mean no listener is set if the layout lacks this id.
        this.view?.findViewById<View?>(R.id.music_local_close)?.setOnClickListener {
            mMusicViewModel.pageSelectLive.postValue(0)
        }
        this.view?.findViewById<View?>(R.id.music_local_search)?.setOnClickListener {
            mMusicViewModel.pageSelectLive.postValue(3)
        }
    }

    override fun initViews(view: View?) {
    }

    override fun initData() {
    }

    /**
     * Nothing is returned here, so the list only updates through the localMusicsLive observer.
     */
    private fun loadMusic() {
        mMusicViewModel.loadLocalMusics(false)
    }
}
