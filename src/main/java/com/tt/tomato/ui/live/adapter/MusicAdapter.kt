/*
 * Lists songs with name, artist and duration, highlights the current track and can filter the list
 * by song name. layoutMode is fixed at construction: the add button is shown only in add mode, and
 * swiping only works in manage mode. setPlayingMusic sets each item's selected and playing flags
 * and redraws, and convert reads those flags to pick the colour, the wave animation or the play
 * icon. getFilter creates one SearchFilter, which keeps the list object that was the adapter's
 * data at that first call. Its results replace the adapter's data and are also passed to
 * filterListener.
 */
package com.tt.tomato.ui.live.adapter

import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.swipelayout.SwipeMenuLayout
import com.tt.tomato.util.DateUtil

import java.util.ArrayList

class MusicAdapter(
        private val layoutMode: Int,
        val filterListener: FilterListener? = null
) : BaseQuickAdapter<Music, BaseViewHolder>(R.layout.item_music), Filterable {
    private var searchFilter: SearchFilter? = null
    private var lastWavePosition: Int? = null

    override fun getFilter(): Filter? {
        if (searchFilter == null) {
            searchFilter = SearchFilter(data)
        }
        return searchFilter
    }

    override fun convert(helper: BaseViewHolder, item: Music?) {
        if (item == null) return
        helper.setText(R.id.item_music_name, item.name)
        helper.setText(R.id.item_music_artist, item.artist)
        //正常播放的歌曲名要变色，并带一个动画，没有则带一个'>'按扭
        helper.setText(
                R.id.item_music_duration,
                DateUtil.formatMinutesSeconds(item.duration / 1000)
        )
        // Registering these child ids routes taps on the row, the add button and the delete button
        // to the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_music)
        helper.addOnClickListener(R.id.item_music_add)
        helper.addOnClickListener(R.id.item_music_delete)
        helper.setTextColor(
                R.id.item_music_name,
                resolveColor(if (item.selected) R.color.main else R.color.c_3D3D3D)
        )
        // The wave and the play icon are complementary: the wave shows only for a selected track
        // that is playing, and the play icon shows in every other case. A paused current track
        // therefore keeps its highlighted name but shows the play icon.
        helper.setVisible(R.id.item_music_wave, item.selected && item.playing)
        helper.setVisible(R.id.item_music_play, !item.selected || !item.playing)
        helper.setGone(R.id.item_music_add, LAYOUT_MODE_ADD == layoutMode)
        helper.getView<AppCompatImageView>(R.id.item_music_add).isSelected = item.isliked
        val itemView = helper.itemView as SwipeMenuLayout
        // The row's swipe menu can only be opened in manage mode.
        itemView.setSwipeEnable(layoutMode == LAYOUT_MODE_MANAGE)
        if(item.selected && item.playing){
            //播放动画
            val svgaPlayer = helper.getView<SVGAImageView>(R.id.item_music_wave)
            playSvga("svga/wave.svga", svgaPlayer, helper.position)
        }
    }

    /**
     * The asset is parsed asynchronously. On completion the parsed entity is wrapped in an
     * SVGADrawable, set on the given view and started.
     */
    private fun playSvga(resName: String, svga: SVGAImageView, wavePosition: Int){
        if(lastWavePosition != null && lastWavePosition == wavePosition) return
        ImageLoader.loadSvgaFromAssets(resName, object : SVGAParser.ParseCompletion{
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svga.apply {
                    val drawable = SVGADrawable(videoItem)
                    setImageDrawable(drawable)
                    startAnimation()
                }
            }

            override fun onError() {
            }
        })
    }

    private fun resolveColor(color: Int): Int {
        return mContext.resources.getColor(color)
    }

    interface FilterListener {
        fun onFilterResult(musicList: List<Music>?)
    }

    // 得到搜索结果
    inner class SearchFilter(private val musicList: List<Music>) : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null or empty query yields an empty list, not the full one.
            if (constraint == null || constraint.isEmpty()) {
                val newValues: MutableList<Music> = ArrayList()
                filterResults.values = newValues
                filterResults.count = newValues.size
            } else {
                val newValues: MutableList<Music> = ArrayList()
                for (music in musicList) {
                    // The match is case-sensitive, so "love" does not match "Love Story".
                    if(music.name.contains(constraint, false))
                        newValues.add(music)
                }
                filterResults.values = newValues
                filterResults.count = newValues.size
            }
            return filterResults
        }


        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Filtered results replace the adapter's data list. Later filtering still runs over
            // the list this filter was created with.
            setNewData(results?.values as MutableList<Music>?)
            filterListener?.onFilterResult(results?.values as MutableList<Music>?)
        }
    }

    fun setPlayingMusic(playing: Music?) {
        data.forEach {
            // A track is selected when its path matches and the given track is not stopped.
            // Playing also needs the given track's playing flag. Passing null clears both flags on
            // every item.
            it.selected = playing != null && playing.path == it.path && !playing
                .stoped
            it.playing = playing != null && playing.path == it.path && !playing
                .stoped && playing.playing
        }
        notifyDataSetChanged()
    }

    companion object {
        const val LAYOUT_MODE_MANAGE = 0 // 管理模式
        const val LAYOUT_MODE_ADD = 1 // 添加模式
    }
}
