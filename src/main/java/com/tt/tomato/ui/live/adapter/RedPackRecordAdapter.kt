/*
 * Binds one row of a red packet history list, styled by the isSend flag. Rows with isSend set are
 * split by rpName into normal packets (grey) and all other names, which get the pink-to-orange
 * gradient and background, and these rows show a received-count line. Other rows show
 * item.userName in grey and hide that line. The timestamp and amount are filled the same way for
 * every row.
 */
package com.tt.tomato.ui.live.adapter

import android.graphics.Shader
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.RedPackRecord
import com.tt.tomato.ktex.setTextGradient
import com.tt.tomato.util.DateUtil

class RedPackRecordAdapter :
    BaseQuickAdapter<RedPackRecord, BaseViewHolder>(R.layout.item_red_pack_record_new) {

    override fun convert(helper: BaseViewHolder, item: RedPackRecord?) {
        item ?: return
        val clMain = helper.getView<ConstraintLayout>(R.id.cl_main)
        val tvName = helper.getView<AppCompatTextView>(R.id.tv_name)
        val tvTime = helper.getView<AppCompatTextView>(R.id.tv_time)
        val tvReceived = helper.getView<AppCompatTextView>(R.id.tv_received)
        // Each of the three branches below assigns both values, so they are definitely set before
        // the shared styling after the if.
        val colors: Array<String>
        val color: Int
        // rpName 为 NORMAL 时为普通红包
        if (item.isSend) {
            if (item.rpName == "NORMAL") {
                colors = arrayOf("#3D3D3D", "#3D3D3D")
                color = mContext.resources.getColor(R.color.c_c1c1c1, null)
                tvName.setText(R.string.normal_red_pack_name)
                clMain.setBackgroundResource(R.drawable.shape_round_f5f6fa_r8)
            } else {
                colors = arrayOf("#FF29A6", "#FF8618")
                color = mContext.resources.getColor(R.color.c_FF3683_60, null)
                tvName.setText(R.string.super_red_pack_name)
                clMain.setBackgroundResource(R.drawable.shape_bg_ff29a6_ff8618_r8)
            }
        } else {
            colors = arrayOf("#3D3D3D", "#3D3D3D")
            color = mContext.resources.getColor(R.color.c_c1c1c1, null)
            tvName.text = item.userName
            clMain.setBackgroundResource(R.drawable.shape_round_f5f6fa_r8)
        }
        tvName.setTextGradient(colors, null, null, null, Shader.TileMode.CLAMP)
        tvTime.setTextColor(color)
        tvReceived.setTextColor(color)
        // rpTs is rendered as month-day hour:minute with no year.
        tvTime.text = DateUtil.formatWithPattern(item.rpTs, "MM-dd HH:mm")
        helper.setText(R.id.tv_diamond, "${item.rpAmount}")
        // setVisible keeps the view's space when hidden. The count text is only rewritten for
        // isSend rows, so a recycled row can still hold old text, but it stays hidden.
        helper.setVisible(R.id.tv_received, item.isSend)
        if (item.isSend) {
            // The format string receives rpRecvNum then rpNum in that order, e.g. 3 and 10 fill
            // its first and second placeholders.
            val w =
                String.format(mContext.resources.getString(R.string.received_red_pack_count), item.rpRecvNum, item.rpNum)
            tvReceived.text = w
        }
    }

}
