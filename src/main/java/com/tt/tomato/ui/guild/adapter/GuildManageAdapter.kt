/*
 * Binds guild member rows with avatar, name, short ID and level, and picks which controls each row
 * shows from a display mode and an edit flag stored on the adapter. The setters only store these
 * values, and convert reads them on every bind, so rows already on screen change only after the
 * adapter is notified. Clicks on the row, avatar, checkbox, invite button and chat icon are
 * registered as child clicks, so the owner handles them through the base adapter's item-child
 * click listener.
 */
package com.tt.tomato.ui.guild.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Member
import com.tt.tomato.loader.image.ImageLoader

class GuildManageAdapter : BaseQuickAdapter<Member, BaseViewHolder>(R.layout.item_guild_manage) {

    /**
     * Only read in status 1, where it swaps the chevron for the removal checkbox.
     */
    private var editMode = false
    /**
     * Any value other than 0, 1 or 2 matches no branch in convert, so a reused holder keeps
     * whatever visibility it was last given.
     */
    private var status = 0 //显示模式：0、1、2

    /**
     * Stores the flag only and does no refresh.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun isEditMode() = editMode

    fun setStatus(status: Int) {
        this.status = status
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Member?) {
        if (item == null) return

        val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        val cbRemove = helper.getView<AppCompatCheckBox>(R.id.cb_remove)
        val tvLevel = helper.getView<AppCompatTextView>(R.id.tv_level)

        // The checkbox mirrors the member's own isSelected flag, so a selection survives holder
        // reuse only if the caller updates that flag on the item.
        cbRemove.isChecked = item.isSelected
        ImageLoader.Builder(mContext)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(item.head, ivAvatar)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_id, "ID: ${item.shortId}")
        tvLevel.text = "${mContext.getString(R.string.current_level)}${item.getLevelStr()}"
        helper.addOnClickListener(R.id.cl_item)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.cb_remove)
        helper.addOnClickListener(R.id.tv_invite)
        helper.addOnClickListener(R.id.iv_chat)

        // Each branch sets every view it toggles, because one holder can be rebound under a
        // different mode.
        when (status) {
            0 -> {
                helper.setVisible(R.id.cb_remove, false)
                helper.setVisible(R.id.iv_next, false)
                helper.setVisible(R.id.tv_invite, false)
                helper.setVisible(R.id.iv_chat, true)
                tvLevel.visibility = View.VISIBLE
            }
            1 -> {
                helper.setVisible(R.id.tv_invite, false)
                tvLevel.visibility = View.VISIBLE
                // In status 1 the edit flag decides between the checkbox and the chevron; exactly
                // one of them is visible.
                if (editMode) {
                    helper.setVisible(R.id.cb_remove, true)
                    helper.setVisible(R.id.iv_next, false)
                } else {
                    helper.setVisible(R.id.cb_remove, false)
                    helper.setVisible(R.id.iv_next, true)
                }
            }
            // Status 2 hides the level and styles the invite button from item.button; for example,
            // button 3 gives a dimmed, disabled button with the invited label, and a value outside
            // 2 to 5 leaves the button as it was last bound.
            2 -> {
                helper.setVisible(R.id.cb_remove, false)
                helper.setVisible(R.id.iv_next, false)
                helper.setVisible(R.id.tv_invite, true)
                tvLevel.visibility = View.GONE
                when (item.button) {
                    // Of the four states, only this one leaves the invite button enabled.
                    2 -> { //邀请
                        helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_round_gradient_ff38f4_1a94fe)
                        helper.setTextColor(R.id.tv_invite, mContext.getColor(R.color.c_FFFFFF))
                        helper.setText(R.id.tv_invite, R.string.invite)
                        helper.setEnabled(R.id.tv_invite, true)
                    }
                    3 -> { //已邀请
                        helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_round_000000)
                        helper.setTextColor(R.id.tv_invite, mContext.getColor(R.color.c_FFFFFF_50))
                        helper.setText(R.id.tv_invite, R.string.guild_invited)
                        helper.setEnabled(R.id.tv_invite, false)
                    }
                    4 -> { //已加入
                        helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_round_stroke_1a94fe)
                        helper.setTextColor(R.id.tv_invite, mContext.getColor(R.color.c_1A94FE))
                        helper.setText(R.id.tv_invite, R.string.guild_joined)
                        helper.setEnabled(R.id.tv_invite, false)
                    }
                    5 -> { //未邀请
                        helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_round_000000)
                        helper.setTextColor(R.id.tv_invite, mContext.getColor(R.color.c_FFFFFF_50))
                        helper.setText(R.id.tv_invite, R.string.guild_not_invited)
                        helper.setEnabled(R.id.tv_invite, false)
                    }
                }
            }
        }
    }
}
