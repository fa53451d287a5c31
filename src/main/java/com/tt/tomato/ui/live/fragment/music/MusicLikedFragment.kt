/*
 * Shows the user's liked songs in a refreshable list and lets them play or unlike a song, change
 * the loop mode, or ask the host to switch pages or close. All state lives in a MusicViewModel
 * that is shared through the activity. Clicks call its methods or post values, and three observers
 * redraw the list, the playing highlight and the loop button from its LiveData. musicViewModel and
 * musicAdapter are lateinit and assigned in initArguments, so that must run before onViewCreated
 * touches them.
 */
package com.tt.tomato.ui.live.fragment.music

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.live.adapter.MusicAdapter
import com.tt.tomato.vm.MusicViewModel

/**
 * @desc   喜欢的音乐
 */
class MusicLikedFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every caller of ViewModelProviders.of on the same activity gets
     * this same instance and sees the same LiveData.
     */
    private lateinit var musicViewModel: MusicViewModel
    private lateinit var musicAdapter: MusicAdapter
    /** 当前循环模式 0-随机 1-单曲 2-列表 */
    private var loopMode = 0

    private val refreshLayout: SwipeRefreshLayout by bindView(R.id.music_liked_refresh)
    private val recyclerView: RecyclerView by bindView(R.id.music_liked_rv)
    private val numView: AppCompatTextView by bindView(R.id.music_liked_num)
    private val emptyView: ConstraintLayout by bindView(R.id.music_liked_empty)
    private val titleView: ConstraintLayout by bindView(R.id.music_liked_title)
    private val dataView: ConstraintLayout by bindView(R.id.music_liked_data)
    private val loopBtn: AppCompatImageView by bindView(R.id.music_liked_loop)
    private val loopTxtView: AppCompatTextView by bindView(R.id.music_liked_loop_txt)

    /** 获取数据 */
    private fun reload() {
        // The spinner is cleared only when likedMusicsLive next emits, in the observer set up in
        // onViewCreated.
        refreshLayout.isRefreshing = true
        musicViewModel.loadLikedMusics(false)
    }

    /** 切换循环模式 */
    private fun cycleLoopMode() {
        // Steps through 0, 1, 2 and wraps, so mode 2 becomes (2 + 1) % 3 = 0.
        loopMode = (loopMode + 1) % 3
        // The icon and label are not changed here; they update when playModeLive emits, and that
        // observer also overwrites loopMode with the emitted value.
        musicViewModel.setPlayMode(loopMode)
    }
    companion object {

        /**
         * 初始化fragment
         */
        fun newInstance(): MusicLikedFragment {
            // The bundle is empty, so the fragment carries no arguments.
            val args = Bundle()
            val fragment = MusicLikedFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setOnRefreshListener { reload() }
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Needs the adapter built in initArguments, or the lateinit access throws.
        musicAdapter.bindToRecyclerView(recyclerView)
        musicAdapter.setOnItemChildClickListener { _, view, position ->
            val music = musicAdapter.getItem(position) ?: return@setOnItemChildClickListener
            // Child clicks on any other view id are ignored.
            when (view.id) {
                R.id.item_music -> musicViewModel.play(music)
                R.id.item_music_delete -> musicViewModel.unlikeMusic(music)
            }
        }
        // 喜欢的音乐数据
        musicViewModel.likedMusicsLive.observe(viewLifecycleOwner, Observer { musicList ->
            refreshLayout.isRefreshing = false
            // An empty or null list shows the empty view and hides both the list and the data
            // header.
            emptyView.visibility = if (musicList.isNullOrEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (musicList.isNullOrEmpty()) View.GONE else View.VISIBLE
            dataView.visibility = if (musicList.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (musicList!!.isNotEmpty()) {
                // The count is written only for a non-empty list, so an empty result leaves the
                // old number inside the hidden header.
                numView.text = "${musicList.size}"
            }
            // The adapter receives the list as emitted.
            musicAdapter.setNewData(musicList)
        })
        musicViewModel.currentMusic.observe(viewLifecycleOwner, Observer { music ->
            musicAdapter.setPlayingMusic(music)
        })
        // Each emission replaces the local mode, so after cycling, the view model's value is the
        // one that finally shows.
        musicViewModel.playModeLive.observe(viewLifecycleOwner, Observer { mode ->
            loopMode = mode
            updateLoopUi(loopMode)
        })
        // The empty view and the add button both post page 1, and search posts page 3; postValue
        // delivers the value to observers on the main thread afterwards.
        this.view?.findViewById<View>(R.id.music_liked_empty)?.setOnClickListener {
            musicViewModel.pageSelectLive.postValue(1)
        }
        this.view?.findViewById<View>(R.id.music_liked_add)?.setOnClickListener {
            musicViewModel.pageSelectLive.postValue(1)
        }
        this.view?.findViewById<View>(R.id.music_liked_search)?.setOnClickListener {
            musicViewModel.pageSelectLive.postValue(3)
        }
        this.view?.findViewById<View>(R.id.music_liked_close)?.setOnClickListener {
            musicViewModel.dismissLive.postValue(true)
        }
        // The loop icon and its label share one handler, so tapping either one advances the mode.
        this.view?.findViewById<View>(R.id.music_liked_loop)?.setOnClickListener {
            cycleLoopMode()
        }
        this.view?.findViewById<View>(R.id.music_liked_loop_txt)?.setOnClickListener {
            cycleLoopMode()
        }
    }


    // 加载视图
    override fun getLayoutId() = R.layout.fragment_music_liked

    // 初始化view
    override fun initViews(view: View?) {
    }

    // 初始化ViewModel和适配器
    override fun initArguments(arguments: Bundle?) {
        // requireActivity throws if the fragment is not attached.
        musicViewModel = ViewModelProviders.of(requireActivity())[MusicViewModel::class.java]
        musicAdapter = MusicAdapter(0)
    }

    // 初始化数据
    override fun initData() {
    }

    /**
     * Any mode outside 0 to 2 leaves the icon and label as they were.
     */
    private fun updateLoopUi(mode: Int) {
        when (mode) {
            0 -> {
                loopBtn.setImageResource(R.drawable.ic_music_dialog_shuffle)
                loopTxtView.setText(R.string.music_shuffle)
            }
            1 -> {
                loopBtn.setImageResource(R.drawable.ic_music_dialog_single)
                loopTxtView.setText(R.string.music_single)
            }
            2 -> {
                loopBtn.setImageResource(R.drawable.ic_music_dialog_loop)
                loopTxtView.setText(R.string.music_loop)
            }
            else -> {
            }
        }
    }
}
