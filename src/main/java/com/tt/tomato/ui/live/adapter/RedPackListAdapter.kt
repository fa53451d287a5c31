/*
 * Shows a list of red packet options where each item carries its own select flag. convert paints
 * flagged items with a pink-to-orange text gradient and a highlighted background, and unflagged
 * ones in flat grey on a plain background. selectItem rewrites the flags so exactly one item is
 * set and redraws. getSelectedPacket reads that flag back.
 */
package com.tt.tomato.ui.live.adapter

import android.annotation.SuppressLint
import android.graphics.Shader
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.RedPacket
import com.tt.tomato.ktex.setTextGradient
import com.tt.tomato.ui.widget.textview.RobotoBoldTextView

class RedPackListAdapter : BaseQuickAdapter<RedPacket, BaseViewHolder>(R.layout.item_send_red_pack) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RedPacket?) {
        item ?: return
        val clMain = helper.getView<ConstraintLayout>(R.id.cl_main)
        val tvCount = helper.getView<RobotoBoldTextView>(R.id.tv_count)
        val tvPrice = helper.getView<RobotoBoldTextView>(R.id.tv_price)
        tvCount.text = "${item.rpNum}"
        tvPrice.text = "${item.rpAmount}"
        // When unselected, both gradient stops are the same grey, so the text looks flat while the
        // same setTextGradient call is reused.
        val colors = if (item.select) arrayOf("#FF29A6", "#FF8618") else arrayOf("#C1C1C1", "#C1C1C1")
        val tileMode = Shader.TileMode.CLAMP
        clMain.setBackgroundResource(if (item.select) R.drawable.icon_send_red_pack_item_s else R.drawable.shape_bg_efefef_r_8)
        tvCount.setTextGradient(colors, null, null, null, tileMode)
        tvPrice.setTextGradient(colors, null, null, null, tileMode)
    }

    fun getSelectedPacket(): RedPacket {
        // Falls back to the first entry when no item is flagged. It throws if the list is empty.
        return data.firstOrNull { it.select } ?: data[0]
    }

    /**
     * position must be a valid index into data. Every flag is cleared first so only this one stays
     * set. The whole list is refreshed because the previously selected row could be anywhere.
     */
    fun selectItem(position: Int) {
        data.forEach {
            it.select = false
        }
        data[position].select = true
        notifyDataSetChanged()
    }

}
