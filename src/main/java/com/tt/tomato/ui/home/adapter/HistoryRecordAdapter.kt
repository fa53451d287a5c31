/*
 * Shows each history record as one row holding two nested lists, live rooms and closed rooms, each
 * with its own tip text and date text. The nested adapters are created once per row view and then
 * refilled on every bind. Clicks from the nested lists reach three optional callbacks, each given
 * the clicked view, the outer row's layout position and the inner item position. The callbacks are
 * read when a click happens, so they can be set before or after binding.
 */
package com.tt.tomato.ui.home.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.HistoryRecordEntity
import com.tt.tomato.ui.follow.adapter.MainLiveAdapter

class HistoryRecordAdapter :
    BaseQuickAdapter<HistoryRecordEntity, BaseViewHolder>(R.layout.item_history_record) {

    override fun convert(helper: BaseViewHolder, item: HistoryRecordEntity?) {

        val tvLiveTips = helper.getView<AppCompatTextView>(R.id.tv_live_tips)
        val tvTime = helper.getView<AppCompatTextView>(R.id.tv_time)
        val tvNotLiveTips = helper.getView<AppCompatTextView>(R.id.tv_not_live_tips)
        val tvTimeNot = helper.getView<AppCompatTextView>(R.id.tv_time_not)
        val rvLive = helper.getView<RecyclerView>(R.id.rv_live)
        val rvNotLive = helper.getView<RecyclerView>(R.id.rv_not_live)
        tvTime.text = item?.dateTime ?: ""
        tvTimeNot.text = item?.dateTime ?: ""
        // The nested adapter is reused across rebinds of a recycled row and replaced only when the
        // RecyclerView has none or one of another type.
        if (rvLive.adapter !is MainLiveAdapter) {
            rvLive.adapter = MainLiveAdapter()
        }
        val listIsLive = item?.liveList ?: emptyList()
        val liveAdapter = rvLive.adapter as MainLiveAdapter
        liveAdapter.setNewData(listIsLive)
        // The listener is reattached on every bind, but helper.layoutPosition is read only when
        // the click happens, so it gives the row's position at that moment.
        liveAdapter.setOnItemClickListener { _, view, position ->
            dispatchItemClick(helper, view, position)
        }
        if (rvNotLive.adapter !is SearchAdapter) {
            rvNotLive.adapter = SearchAdapter()
        }
        val listNotLive = item?.closeList ?: emptyList()
        val notLiveAdapter = rvNotLive.adapter as SearchAdapter
        notLiveAdapter.setNewData(item?.closeList ?: emptyList())
        notLiveAdapter.setOnItemChildClickListener { adapter, view, position ->
            dispatchItemChildClick(helper, adapter, view, position)
        }
        // Each section's tip and date are hidden when its list is empty, so an empty section
        // leaves no header behind.
        if (listIsLive.isEmpty()) {
            tvLiveTips.visibility = View.GONE
            tvTime.visibility = View.GONE
        } else {
            tvLiveTips.visibility = View.VISIBLE
            tvTime.visibility = View.VISIBLE

        }
        if (listNotLive.isEmpty()) {
            tvNotLiveTips.visibility = View.GONE
            tvTimeNot.visibility = View.GONE
        } else {
            tvNotLiveTips.visibility = View.VISIBLE
            tvTimeNot.visibility = View.VISIBLE
        }
        // When both lists have items, the date is shown only once, above the live list. For
        // example, 2 live and 3 closed leaves tvTime visible and tvTimeNot hidden, while 0 live
        // and 3 closed shows only tvTimeNot.
        if (tvTime.visibility == View.VISIBLE) {
            tvTimeNot.visibility = View.GONE
        }

    }

    private fun dispatchItemClick(helper: BaseViewHolder, view: View?, position: Int) {
        itemClickListener?.invoke(view!!, helper.layoutPosition, position)
    }

    private fun dispatchItemChildClick(
        helper: BaseViewHolder,
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        // Only the avatar and follow child views are routed, and child clicks on any other id are
        // ignored.
        when (view.id) {
            R.id.item_search_av_avatar -> {
                avatarClickListener?.invoke(view, helper.layoutPosition, position)
            }
            R.id.item_search_tv_follow -> {
                followClickListener?.invoke(view, helper.layoutPosition, position)
            }
        }
    }

    /**
     * Each callback takes the view, the outer row position and the inner item position. A null
     * callback means that kind of click does nothing.
     */
    private var followClickListener: ((View, Int, Int) -> Unit)? = null
    private var avatarClickListener: ((View, Int, Int) -> Unit)? = null
    private var itemClickListener: ((View, Int, Int) -> Unit)? = null
    fun setAvatarClickListener(listener: ((View, Int, Int) -> Unit)?) {
        avatarClickListener = listener
    }

    fun setItemClickListener(listener: ((View, Int, Int) -> Unit)?) {
        itemClickListener = listener
    }

    fun setFollowClickListener(listener: ((View, Int, Int) -> Unit)?) {
        followClickListener = listener
    }

}
