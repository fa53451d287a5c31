/*
 * Provides a search screen over the local music list held in an activity-scoped MusicViewModel.
 * Text submitted in the SearchLayout, or picked from the SearchList history, is passed to the
 * adapter's filter. The filter callback then hides the history and shows the result list. Row taps
 * either play or like the song through the view model. Two LiveData observers keep the adapter's
 * data and playing item in sync.
 */
package com.tt.tomato.ui.live.fragment.music

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.live.adapter.MusicAdapter
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.search.SearchLayout
import com.tt.tomato.ui.widget.search.SearchList
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.vm.MusicViewModel

class MusicSearchFragment : BaseFragment() {
    companion object {
        fun newInstance() = MusicSearchFragment().apply {
            val bundle = Bundle()
            arguments = bundle
        }
    }

    private val mSearch: SearchLayout by bindView(R.id.music_search_layout)
    private val mHistory: SearchList by bindView(R.id.music_search_list)
    private val mClose: AppCompatImageView by bindView(R.id.music_search_close)
    private val mRv: RecyclerView by bindView(R.id.music_search_rv)
    private lateinit var mMusicViewModel: MusicViewModel
    private lateinit var mAdapter: MusicAdapter
    private var emptyView: EmptyView? = null

    override fun initViews(view: View?) {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_search
    }

    override fun initArguments(bundle: Bundle?) {
        // Obtained from requireActivity(), so every fragment of that activity shares this
        // instance; mMusicViewModel and mAdapter are lateinit and must be set here before
        // onViewCreated or onResume touch them.
        mMusicViewModel = ViewModelProviders.of(requireActivity())[MusicViewModel::class.java]
        mAdapter = MusicAdapter(
            1,
            object : MusicAdapter.FilterListener {
                // The filtered list is ignored here; any finished filter, even one with no
                // matches, swaps the history for the result list, where the EmptyView covers zero
                // hits.
                override fun onFilterResult(musics: List<Music>?) {
                    mHistory.visibility = View.GONE
                    mRv.visibility = View.VISIBLE
                }

            })
    }

    override fun onResume() {
        super.onResume()
        // Rebinds all rows when the fragment returns to the foreground.
        mAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSearch.onTextSearchListener(
            {
                // Clearing the text brings the history back and hides the results; non-empty text
                // only hides the close button, since results appear once a filter completes.
                if (it.isEmpty()) {
                    mClose.visibility = View.VISIBLE
                    mHistory.visibility = View.VISIBLE
                    mRv.visibility = View.GONE
                } else {
                    mClose.visibility = View.GONE
                }
            },
            { key, ok ->
                mAdapter.filter?.filter(key)
                // The key is saved on every submit, duplicates included, depending on SearchList.
                mHistory.addHistory(key)
                SoftInputUtil.hideSoftInput(activity, mSearch)
            })
        mHistory.setOnHistoryItemClickListener { key, position ->
            mSearch.searchEdit.setText(key)
            // Runs the same filter as a submit but does not add the key to history again.
            mAdapter.filter?.filter(key)
            SoftInputUtil.hideSoftInput(activity, mSearch)
        }
        emptyView = EmptyView(context)
        mRv.layoutManager = LinearLayoutManager(context)
        mAdapter.setEmptyView(emptyView)
        mAdapter.bindToRecyclerView(mRv)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) as Music?
            item?.let {
                when (view.id) {
                    R.id.item_music -> {
                        mMusicViewModel.play(item)
                        SoftInputUtil.hideSoftInput(activity, mSearch)
                    }
                    R.id.item_music_add -> {
                        mMusicViewModel.likeMusic(item)
                        SoftInputUtil.hideSoftInput(activity, mSearch)
                    }
                }
            }
        }
        mMusicViewModel.localMusicsLive.observe(viewLifecycleOwner, Observer {
            // The current search text is reapplied after a reload; otherwise the unfiltered list
            // would replace the visible results.
            mAdapter.setNewData(it)
            val key = mSearch.searchEdit.text
            if (key != null && key.isNotEmpty()) {
                mAdapter.filter?.filter(key)
            }
        })
        mMusicViewModel.currentMusic.observe(viewLifecycleOwner, Observer {
            mAdapter.setPlayingMusic(it)
        })
        this.view?.findViewById<View>(R.id.music_search_close)?.setOnClickListener {
            // postValue delivers -1 asynchronously on the main thread.
            mMusicViewModel.pageSelectLive.postValue(-1)
            SoftInputUtil.hideSoftInput(activity, mSearch)
        }
        this.view?.findViewById<View>(R.id.music_search)?.setOnClickListener {
            SoftInputUtil.hideSoftInput(activity, mSearch)
        }
    }
}
