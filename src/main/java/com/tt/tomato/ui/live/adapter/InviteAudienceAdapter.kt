/*
 * Binds invite candidates into rows that show avatar, name, level, a gender-and-age badge, short
 * id, an online checkbox and a selection checkbox. The selection checkbox's text, color and
 * background follow the entity's Status. Clicks on the row, the selection checkbox and the avatar
 * are registered for the adapter's child-click callback.
 */
package com.tt.tomato.ui.live.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.InviteAudienceEntity
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.ktex.loadLevelIcon

class InviteAudienceAdapter :
    BaseQuickAdapter<InviteAudienceEntity, BaseViewHolder>(R.layout.item_invite_audience) {

    override fun convert(helper: BaseViewHolder, item: InviteAudienceEntity?) {
        if (null == item) return
        helper.addOnClickListener(R.id.cl_main, R.id.cb_select, R.id.iv_avatar)

        val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        val cbOnlineStatus = helper.getView<AppCompatCheckBox>(R.id.cb_online_status)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val ivLevel = helper.getView<AppCompatImageView>(R.id.iv_level)
        val tvGenderAge = helper.getView<AppCompatTextView>(R.id.tv_gender_age)
        val tvUserId = helper.getView<TextView>(R.id.tv_user_id)
        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)

        // apply makes the unqualified getString and getColor calls below resolve against mContext.
        mContext.apply {
            ivAvatar.loadAvatar(mContext, item.user?.avatar ?: "")
            tvName.text = item.user?.name
            ivLevel.loadLevelIcon(mContext, item.user?.levelIcon ?: "")
            // Any gender other than exactly "male", including null, gets the female background and
            // icon.
            if ("male" == item.user?.gender) {
                tvGenderAge.setBackgroundResource(R.drawable.shape_user_male_bg)
                tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_user_male,
                    0, 0, 0
                )
            } else {
                tvGenderAge.setBackgroundResource(R.drawable.shape_user_female_bg)
                tvGenderAge.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_user_female,
                    0, 0, 0
                )
            }
            // A missing user, age or short id leaves the text empty rather than showing "null".
            tvGenderAge.text = item.user?.age?.toString() ?: ""
            tvUserId.text = item.user?.shortId?.toString() ?: ""
            cbSelect.isChecked = item.isSelected

            // 按状态值匹配状态，未匹配时默认为在线
            val status = InviteAudienceEntity.Status.entries.find { it.status == item.status }
                ?: InviteAudienceEntity.Status.Online

            // Every status except Offline counts as online, including the Online fallback used for
            // unknown values.
            val isChecked = status != InviteAudienceEntity.Status.Offline
            cbOnlineStatus.isChecked = isChecked

            val text = if (status.strId != null) getString(status.strId) else ""

            // The selectable background is used only when the status has no label and is not
            // Offline. For example, an Offline status, or any status with a strId, clears the
            // background and shows its label instead.
            if (text.isEmpty() && isChecked) {
                cbSelect.setBackgroundResource(R.drawable.selector_invite_bg)
            } else {
                cbSelect.setBackground(null)
            }
            cbSelect.text = text
            cbSelect.setTextColor(getColor(status.colorResId))

        }
    }
}
