/*
 * Shows a guild ranking in which the first three entries fill a podium header and the rest fill
 * the list beneath it. setNewData splits incoming data: the top three go to the header binding,
 * and only entries from index 3 onward become adapter data. Row backgrounds join into one rounded
 * card: top corners on the first row, bottom corners on the last, and all corners when there is
 * only one row.
 */
package com.tt.tomato.ui.guild.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GuildRankEntity
import com.tt.tomato.databinding.HeaderGuildRankBinding
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.util.NumberFormater

class GuildRankAdapter(context: Context) : BaseQuickAdapter<GuildRankEntity, BaseViewHolder>(R.layout.item_guild_rank) {

    /**
     * Inflated once in init and added as the adapter's only header, so headerLayoutCount counts
     * it.
     */
    private var headerBinding: HeaderGuildRankBinding? = null

    init {
        headerBinding = HeaderGuildRankBinding.inflate(LayoutInflater.from(context), null, false)
        addHeaderView(headerBinding?.root)
    }

    private fun fillTopRank(rank: Int, entity: GuildRankEntity?) {
        headerBinding?.run {
            val avatar = entity?.avatar ?: ""
            // A missing entity shows a vacant-seat name, the default seat image and "-" for
            // earnings.
            val name = entity?.name ?: mContext.getString(R.string.vacant_seats)
            val earnings = entity?.totalRevenue?.let { NumberFormater.formatCompact(it) } ?: "-"
            when (rank) {
                0 -> {
                    ivAvatar1.loadAvatar(mContext, avatar, R.drawable.ic_default_seats, R.drawable.ic_default_seats)
                    tvName1.text = name
                    tvBean1.text = earnings
                }
                1 -> {
                    ivAvatar2.loadAvatar(mContext, avatar, R.drawable.ic_default_seats, R.drawable.ic_default_seats)
                    tvName2.text = name
                    tvBean2.text = earnings
                }
                2 -> {
                    ivAvatar3.loadAvatar(mContext, avatar, R.drawable.ic_default_seats, R.drawable.ic_default_seats)
                    tvName3.text = name
                    tvBean3.text = earnings
                }
            }
        }
    }

    /**
     * Always fills all three podium slots; with a two-entry list, slots 0 and 1 are filled and
     * slot 2 shows the vacant placeholder.
     */
    private fun fillTopThree(list: List<GuildRankEntity>) {
        for (i in 0..2) {
            fillTopRank(i, list.getOrNull(i))
        }
    }

    override fun setNewData(data: List<GuildRankEntity>?) {
        val list = data ?: emptyList()
        fillTopThree(list)
        // With 5 entries the header takes the first three and the list gets the 4th and 5th; with
        // three or fewer the list is cleared by passing null.
        return if (list.size > 3) {
            val subList = data?.subList(3, data.size)
            super.setNewData(subList)
        } else {
            super.setNewData(null)
        }
    }

    override fun convert(helper: BaseViewHolder, item: GuildRankEntity?) {
        item ?: return
        val clItem = helper.getView<ConstraintLayout>(R.id.cl_item)
        val tvRank = helper.getView<AppCompatTextView>(R.id.tv_rank)
        val ivAvatar = helper.getView<AppCompatImageView>(R.id.iv_avatar)
        val tvName = helper.getView<AppCompatTextView>(R.id.tv_name)
        val tvEarnings = helper.getView<AppCompatTextView>(R.id.tv_earnings)

        tvRank.text = item.rank?.toString() ?: ""
        ivAvatar.loadAvatar(mContext, item.avatar)
        tvName.text = item.name ?: ""
        tvEarnings.text = NumberFormater.formatCompact(item.totalRevenue ?: 0L)

        when (data.size) {
            1 -> clItem.setBackgroundResource(R.drawable.shape_bg_f2f4fa_r12)
            else -> {
                // layoutPosition includes the header, so subtracting headerLayoutCount gives the
                // data index; with one header, layoutPosition 1 is index 0 and gets top corners.
                when (helper.layoutPosition - headerLayoutCount) {
                    0 -> clItem.setBackgroundResource(R.drawable.shape_bg_f2f4fa_t_r12)
                    data.lastIndex -> clItem.setBackgroundResource(R.drawable.shape_bg_f2f4fa_b_r12)
                    else -> clItem.setBackgroundColor(mContext.getColor(R.color.c_F2F4FA))
                }
            }
        }
    }
}
