/*
 * Binds a grid of action entries, each showing an icon, a name, a message-count badge, a remind
 * dot and a "new" marker. ItemData keeps the mutable state behind these views, and
 * onBindViewHolder looks up each child view by id and copies that state onto it on every bind.
 */
package com.tt.tomato.ui.me.adapter

import android.annotation.SuppressLint
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.tt.tomato.R
import com.tt.tomato.ui.me.widget.HorizontalGridView

class MineActionAdapter(data: List<ItemData>) :
    HorizontalGridView.Adapter<MineActionAdapter.ItemData>(data) {

    data class ItemData(
        var name: String,
        @DrawableRes val resId: Int,
        var isNew: Boolean = false,
    ) {

        /**
         * Shown as a badge only when it is above zero.
         */
        var msgCount = 0

        var remind = false
    }


    override fun getLayoutId() = R.layout.item_mine_action

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: HorizontalGridView.ViewHolder,
        dto: ItemData,
        position: Int,
        viewType: Int
    ) {
        val icon = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_icon)
        val name = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name)
        val msgCount = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_msg_count)
        val remind = holder.itemView.findViewById<View>(R.id.v_remind)
        val new = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_new)
        icon.setImageResource(dto.resId)
        name.text = dto.name
        name.isSelected = true
        msgCount.text = dto.msgCount.toString()
        // A count of zero or less hides the badge with GONE, so it takes no space in the item
        // layout.
        when {
            dto.msgCount > 0 -> msgCount.visibility = View.VISIBLE

            else -> msgCount.visibility = View.GONE
        }
        // Each flag toggles its own view, so a dot and a "new" marker can show together.
        remind.isVisible = dto.remind
        new.isVisible = dto.isNew
    }

}
