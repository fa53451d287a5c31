/*
 * Binds guild notice messages: an optional avatar, HTML-formatted text, a marker where unread
 * messages begin, and, for quit requests, an accept and reject pair whose look follows the message
 * state. The unread marker compares each row with the previous element in the adapter's data, so
 * list order decides where it appears. The two button clicks are delivered through the base
 * adapter's child-click listener.
 */
package com.tt.tomato.ui.guild.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.im.payload.PayloadType
import com.tt.tomato.data.model.GuildMsg
import com.tt.tomato.loader.image.ImageLoader

class GuildMsgAdapter : BaseQuickAdapter<GuildMsg, BaseViewHolder>(R.layout.item_guild_msg) {

    /**
     * True only when the previous message is read and this one is not; read flags [true, true,
     * false, false] give true at index 2 only, and position 0 never gets the marker.
     */
    private fun isReadBoundary(pos: Int, item: GuildMsg): Boolean {
        return if (pos == 0) {
            false
        } else {
            data[pos - 1].read && !item.read
        }
    }

    override fun convert(helper: BaseViewHolder, item: GuildMsg?) {
        item ?: return
        if (item.head.isNullOrEmpty()) {
            helper.setVisible(R.id.iv_avatar, false)
        } else {
            helper.setVisible(R.id.iv_avatar, true)
            val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
            ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .circleCrop()
                    .build()
                    .loadUrl(item.head, ivAvatar)
        }
        // setGone with true makes the view visible, so the bottom spacer appears only on the last
        // row.
        helper.setGone(R.id.v_bottom, helper.layoutPosition == data.size - 1)
        helper.setGone(R.id.cl_last, isReadBoundary(helper.layoutPosition, item))
        val tvMsg = helper.getView<AppCompatTextView>(R.id.tv_msg)
        tvMsg.text = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val payloadType = PayloadType.valueOf(item.extType)
        // The button row is shown only for quit notices; other payload types hide it.
        helper.setGone(R.id.ll_btn, payloadType == PayloadType.FAMILY_NOTICE_QUIT)
        if (payloadType == PayloadType.FAMILY_NOTICE_QUIT) {
            helper.addOnClickListener(R.id.btn_reject)
            helper.addOnClickListener(R.id.btn_accept)
            // state is used as an ordinal into Quit's constants, so reordering the enum changes
            // which state maps to which case, and an out-of-range state throws
            // ArrayIndexOutOfBoundsException.
            val quit = GuildMsg.Quit.values()[item.state]
            when (quit) {
                // The pending case resets both buttons to visible, enabled and default labels,
                // undoing the settled look a reused holder may still carry.
                GuildMsg.Quit.QUIT -> {
                    helper.setGone(R.id.btn_accept, true)
                    helper.setGone(R.id.btn_reject, true)
                    helper.setEnabled(R.id.btn_accept, true)
                    helper.setEnabled(R.id.btn_reject, true)
                    helper.setText(R.id.btn_accept, R.string.accept)
                    helper.setText(R.id.btn_reject, R.string.reject)
                }
                GuildMsg.Quit.ACCEPT -> {
                    helper.setGone(R.id.btn_accept, true)
                    helper.setEnabled(R.id.btn_accept, false)
                    helper.setText(R.id.btn_accept, R.string.accepted)
                    helper.setBackgroundRes(R.id.btn_accept, R.drawable.shape_round_1a94fe)
                    helper.setGone(R.id.btn_reject, false)
                }
                GuildMsg.Quit.REJECT -> {
                    helper.setGone(R.id.btn_accept, false)
                    helper.setGone(R.id.btn_reject, true)
                    helper.setEnabled(R.id.btn_reject, false)
                    helper.setText(R.id.btn_reject, R.string.refused)
                    helper.setBackgroundRes(R.id.btn_reject, R.drawable.shape_round_f2f4fa)
                }
            }
        }
    }
}
