/*
 * Renders the row of live categories, where selected entries show a selected name and an index
 * marker. Items are matched by their own index field, never by list position. Both selectByIndex
 * and removeByIndex redraw the whole list afterwards.
 */
package com.tt.tomato.ui.live.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.LiveTypeBean

class LiveTypeAdapter : BaseQuickAdapter<LiveTypeBean, BaseViewHolder>(R.layout.item_live_type) {

    override fun convert(helper: BaseViewHolder, item: LiveTypeBean) {
        val indexView = helper.getView<View>(R.id.v_index)
        helper.getView<AppCompatTextView>(R.id.live_type_name).isSelected = item.select
        indexView.visibility =
                if (item.select) View.VISIBLE else View.GONE
        helper.setText(R.id.live_type_name, item.name)
    }

    fun selectByIndex(index:Int){
        for (i in data) {
            // Every item whose index equals the argument becomes selected and all others are
            // cleared. An index that no item has clears them all.
            i.select = i.index == index
        }
        notifyDataSetChanged()
    }

    fun removeByIndex(index: Int){
        val iterator = data.iterator()
        // Removal goes through the iterator, so all items with a matching index can be dropped in
        // one pass over the list while it is walked.
        while (iterator.hasNext()) {
            val next = iterator.next()
            when (next.index) {
                index ->
                    iterator.remove()
            }
        }
        notifyDataSetChanged()
    }
}
