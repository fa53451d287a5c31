/*
 * Binds each activity entry to a row with its cover image, title, validity text and a "new" tag.
 * Hot entries show a fixed long-validity message, and all other entries show their start and end
 * dates.
 */
package com.tt.tomato.ui.home.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.ActiveEntity
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.util.DateUtil

class ActiveCenterAdapter : BaseQuickAdapter<ActiveEntity, BaseViewHolder>(R.layout.item_active_center) {

    override fun convert(helper: BaseViewHolder, item: ActiveEntity?) {
        // A null item is skipped, so a recycled row keeps whatever a previous bind set on its
        // views.
        if (item == null) {
            return
        }
        val iv = helper.getView<AppCompatImageView>(R.id.iv_cover)
        val tvTitle = helper.getView<AppCompatTextView>(R.id.tv_title)
        val tvTime = helper.getView<AppCompatTextView>(R.id.tv_time)
        val viewNew = helper.getView<AppCompatTextView>(R.id.tv_new_tag)
        iv.loadImage(mContext, item.url ?: "")
        tvTitle.text = item.activeName ?: ""

        // Hot entries skip the timestamps entirely. Otherwise startTs and endTs are each formatted
        // as yyyy/MM/dd and filled, in that order, into the two placeholders of the time string.
        val time = if (item.isHot()) mContext.getString(R.string.active_valid_for_a_long_time)
        else {
            val startTime = DateUtil.formatDate(item.startTs, "yyyy/MM/dd")
            val endTime = DateUtil.formatDate(item.endTs, "yyyy/MM/dd")
            String.format(mContext.getString(R.string.activity_time_s_s), startTime, endTime)
        }
        tvTime.text = time
        // GONE rather than INVISIBLE, so the tag takes no layout space when the entry is not new.
        viewNew.visibility = if (item.isNew()) View.VISIBLE else View.GONE
    }
}
