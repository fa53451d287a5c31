/*
 * Binds invite candidates into share rows; a row whose entity or user is null is left unbound.
 * Each row gets an avatar with either a pendant or a VIP badge, the name, a gender icon, an
 * optional VIP icon and a level icon. A Status resolved from the entity then drives the online
 * checkbox and its text, the selection checkbox's label, color and background, and the row
 * background color.
 */
package com.tt.tomato.ui.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.InviteAudienceEntity
import com.tt.tomato.ktex.loadLevelIcon
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.AvatarView

class LiveFriendsShareAdapter :
    BaseQuickAdapter<InviteAudienceEntity, BaseViewHolder>(R.layout.item_live_friends_share) {
    override fun convert(helper: BaseViewHolder, item: InviteAudienceEntity?) {
        if (null == item || null == item.user) return
        helper.addOnClickListener(R.id.cl_main, R.id.cb_select, R.id.iv_avatar)
        val clMain = helper.getView<ConstraintLayout>(R.id.cl_main)
        // 用户头像
        val avAvatar = helper.getView<AvatarView>(R.id.av_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val cbOnlineStatus = helper.getView<AppCompatCheckBox>(R.id.cb_online_status)
        val ivGender = helper.getView<AppCompatImageView>(R.id.iv_gender)
        val ivVip = helper.getView<AppCompatImageView>(R.id.iv_vip)
        val ivLevel = helper.getView<AppCompatImageView>(R.id.iv_level)
        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        item.user?.let {
            // A null headwear becomes empty and so picks the VIP-badge avatar; any non-empty URL
            // draws the pendant instead.
            val headwearUrl: String = it.headwear ?: ""
            if (TextUtils.isEmpty(headwearUrl)) {
                // 无头饰
                avAvatar.setAvatarWithVipBadge(
                    it.vipLevel,  // vip 等级
                    it.avatar
                )
            } else {
                // 有头饰
                avAvatar.setPendantAndAvatar(headwearUrl, it.avatar)
            }
            val userName = it.name
            tvName.text = userName
            val sex = it.gender
            // Any gender other than exactly "male", including null, shows the female icon.
            if ("male" == sex) {
                ivGender.setImageResource(R.drawable.ic_male)
            } else {
                ivGender.setImageResource(R.drawable.ic_female)
            }

            val vipLevelIcon = it.vipLevelIcon
            // The VIP icon is hidden for a null or empty URL and made visible again otherwise, so
            // recycled rows do not keep a stale state.
            if (vipLevelIcon.isNullOrEmpty()) {
                ivVip.visibility = View.GONE
            } else {
                ivVip.visibility = View.VISIBLE
                val imageLoader = ImageLoader.Builder(mContext).build()
                imageLoader.loadUrl(vipLevelIcon, ivVip)
            }

            val levelIcon = it.levelIcon ?: ""
            ivLevel.loadLevelIcon(mContext, levelIcon)



            cbSelect.isChecked = item.isSelected

            // 按状态值匹配状态，未匹配时默认为在线
            val status = InviteAudienceEntity.Status.entries.find { s ->
                s.status == item.status
            } ?: InviteAudienceEntity.Status.Online

            val isChecked = status != InviteAudienceEntity.Status.Offline
            cbOnlineStatus.isChecked = isChecked
            // The online checkbox also carries the online or offline label.
            cbOnlineStatus.text =
                if (isChecked) mContext.getString(R.string.invite_online) else mContext.getString(R.string.invite_offline)

            val text = if (status.strId != null) mContext.getString(status.strId) else ""

            // The selectable background appears only when the status has no label and the user is
            // not offline; a status with a label shows its text without that background.
            if (text.isEmpty() && isChecked) {
                cbSelect.setBackgroundResource(R.drawable.selector_invite_bg)
            } else {
                cbSelect.setBackground(null)
            }
            cbSelect.text = text
            cbSelect.setTextColor(mContext.getColor(status.colorResId))

            // Sent and In rows get the c_F2F4FA color and all others get white; setting the color
            // on every bind resets recycled rows.
            clMain.setBackgroundColor(
                when (status) {
                    InviteAudienceEntity.Status.Sent,
                    InviteAudienceEntity.Status.In -> mContext.getColor(R.color.c_F2F4FA)

                    else -> mContext.getColor(R.color.white)
                }
            )
        }
    }
}
