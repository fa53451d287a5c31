/*
 * Binds UserBase entries into audience rows showing a gender icon, a level icon, an avatar, a
 * formatted uid and the name. The avatar gets either a headwear pendant or a VIP badge. The follow
 * and invite views are hidden on every bind, and only the avatar is registered for child clicks.
 */
package com.tt.tomato.ui.live.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.AvatarView
import java.util.Locale

class JoinListAdapter : BaseQuickAdapter<UserBase, BaseViewHolder>(R.layout.item_audience) {


    override fun convert(helper: BaseViewHolder, item: UserBase?) {
        if (item == null) return

        val ivGender = helper.getView<AppCompatImageView>(R.id.item_audience_iv_gender)
        val gender: String = item.gender
        // Only an exact "male" or "female" shows an icon; any other value hides the view. Setting
        // visibility in every branch resets recycled rows.
        if ("male" == gender) {
            ivGender.visibility = View.VISIBLE
            ivGender.setImageResource(R.drawable.ic_male)
        } else if ("female" == gender) {
            ivGender.visibility = View.VISIBLE
            ivGender.setImageResource(R.drawable.ic_female)
        } else {
            ivGender.visibility = View.GONE
        }

        // 等级
        val ivLevel = helper.getView<AppCompatImageView>(R.id.item_audience_iv_level)
        val levelIconUrl = item.levelIcon
        ImageLoader.Builder(mContext).build().loadUrl(levelIconUrl, ivLevel)

        // 用户头像
        val avatarView = helper.getView<AvatarView>(R.id.item_audience_av_avatar)
        val headwearUrl: String = item.headwear

        // An empty headwear URL selects the VIP-badge avatar; otherwise the pendant is drawn with
        // the avatar.
        if (TextUtils.isEmpty(headwearUrl)) {
            // 无头饰
            avatarView.setAvatarWithVipBadge(
                item.vipLevel,  // vip 等级
                item.avatar
            )
        } else {
            // 有头饰
            avatarView.setPendantAndAvatar(headwearUrl, item.avatar)
        }


        val uidTemplate = mContext.getString(R.string.uid)
        // Locale.ENGLISH makes numbers formatted by the template use ASCII digits whatever the
        // device locale is.
        val uidText = String.format(Locale.ENGLISH, uidTemplate, item.shortId)
        helper.setText(R.id.item_audience_tv_uid, uidText)
        helper.setText(R.id.item_audience_tv_username, item.name)
        helper.setVisible(R.id.item_audience_tv_follow, false)
        helper.setVisible(R.id.item_audience_iv_invitate, false)
        helper.addOnClickListener(R.id.item_audience_av_avatar)
    }

}
