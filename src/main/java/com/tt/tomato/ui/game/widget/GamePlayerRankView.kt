/*
 * Shows the first three players of a list in three fixed avatar/name/diamond slots of an inflated
 * layout. One binder fills each slot. A missing entry or a null list shows the vacant-seat
 * placeholder.
 */
package com.tt.tomato.ui.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R
import com.tt.tomato.data.model.GamePlayerEntity
import com.tt.tomato.databinding.ViewGameHomePalyerBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.util.NumberFormater

class GamePlayerRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToParent set, so the layout becomes this FrameLayout's child.
     */
    private val binding = ViewGameHomePalyerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 把单条玩家数据渲染到 (avatar / name / diamond) 三件套上。null 时占位（默认头像 + 空位文本 + 隐藏钻石）。
     */
    private fun bindRankItem(
        entity: GamePlayerEntity?,
        avatar: AppCompatImageView,
        name: AppCompatTextView,
        diamond: AppCompatTextView,
    ) {
        if (entity == null) {
            avatar.setImageResource(R.drawable.ic_avatar_default)
            name.text = context.getString(R.string.vacant_seats)
            // Hiding the diamond keeps the placeholder from showing a previous player's count.
            diamond.visibility = View.GONE
            return
        }
        // A missing user yields an empty avatar URL and name. A missing count is formatted as 0.
        avatar.loadImage(context, entity.user?.avatar ?: "")
        name.text = entity.user?.name ?: ""
        diamond.text = NumberFormater.formatCompactDecimal(entity.count ?: 0L)
        // Re-shown here because an earlier placeholder bind may have hidden it.
        diamond.visibility = View.VISIBLE
    }

    /** 渲染三个排行位（索引 0/1/2）。缺位走占位。 */
    fun setData(data: List<GamePlayerEntity>?) {
        bindRankItem(data?.getOrNull(0), binding.avatar1, binding.name1, binding.diamond1)
        bindRankItem(data?.getOrNull(1), binding.avatar2, binding.name2, binding.diamond2)
        bindRankItem(data?.getOrNull(2), binding.avatar3, binding.name3, binding.diamond3)
    }
}
