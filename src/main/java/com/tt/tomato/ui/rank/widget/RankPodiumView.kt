/*
 * Shows a three-place podium of gift-rank entries through view binding. An XML attribute chooses
 * the bean or diamond background and amount icon once, at construction. setRanks fills each slot
 * from the list and shows or hides the second and third. bindRank shows the avatar, name, live
 * badge and lagBehind amount, then wires avatar clicks to the listener with a 0-based position.
 */
package com.tt.tomato.ui.rank.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.opensource.svgaplayer.SVGAImageView
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftRank
import com.tt.tomato.databinding.ViewRankPodiumBinding
import com.tt.tomato.ktex.loadAvatar
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView
import com.tt.tomato.util.NumberFormater

class RankPodiumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * The listener is read at click time, so one set after setRanks still gets clicks; with a
         * null listener the click is dropped.
         */
        private fun dispatchClick(that: RankPodiumView, position: Int, rank: GiftRank, view: View?) {
            that.listener?.onRankClick(position, rank)
        }
    }

    private val binding = ViewRankPodiumBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnRankClickListener? = null

    init {
        // Style type: 0 uses the bean look, anything else the diamond look
        val type = if (attrs != null) {
            // Reads index 0 of the styleable, defaulting to 0 (bean look) when it is absent;
            // recycle returns the pooled TypedArray right after the read.
            context.obtainStyledAttributes(attrs, R.styleable.RankPodiumView).run {
                getInt(0, 0).also {
                    recycle()
                }
            }
        } else {
            0
        }
        val backgroundId: Int
        val beanImageId: Int
        if (type == 0) {
            backgroundId = R.drawable.icon_rank_received_bottom_bg
            beanImageId = R.drawable.icon_rank_bean_48
        } else {
            backgroundId = R.drawable.icon_rank_received_bottom_bg_b
            beanImageId = R.drawable.icon_rank_diamond_48
        }
        binding.background.setImageResource(backgroundId)
        // Relative start drawables put the icon before the number, on the left in LTR layouts and
        // on the right in RTL.
        binding.tvBean1.setCompoundDrawablesRelativeWithIntrinsicBounds(beanImageId, 0, 0, 0)
        binding.tvBean2.setCompoundDrawablesRelativeWithIntrinsicBounds(beanImageId, 0, 0, 0)
        binding.tvBean3.setCompoundDrawablesRelativeWithIntrinsicBounds(beanImageId, 0, 0, 0)
    }

    fun setOnRankClickListener(listener: OnRankClickListener) {
        this.listener = listener
    }

    /**
     * A null list leaves every view as it was. Slots 2 and 3 are shown only when the list has
     * entries for them.
     */
    fun setRanks(data: List<GiftRank>?) {
        if (data == null) return
        // An empty list leaves slot 1 as it was while slots 2 and 3 are hidden.
        val rank1 = data.getOrNull(0)
        if (rank1 != null) {
            bindRank(0, rank1, binding.avatar1, binding.statusSvg1, binding.tvName1, binding.tvBean1)
        }
        val rank2 = data.getOrNull(1)
        if (rank2 != null) {
            binding._cl2.visibility = View.VISIBLE
            bindRank(1, rank2, binding.avatar2, binding.statusSvg2, binding.tvName2, binding.tvBean2)
        } else {
            binding._cl2.visibility = View.GONE
        }
        val rank3 = data.getOrNull(2)
        if (rank3 != null) {
            binding._cl3.visibility = View.VISIBLE
            // The third slot's amount row is made visible here and is not hidden anywhere in this
            // class.
            binding.llBean3.visibility = View.VISIBLE
            bindRank(2, rank3, binding.avatar3, binding.statusSvg3, binding.tvName3, binding.tvBean3)
        } else {
            binding._cl3.visibility = View.GONE
        }
    }

    /**
     * Position is 0-based (0 to 2) here, unlike the 1-based positions in LiveRankTopView.
     */
    private fun bindRank(position: Int, rank: GiftRank, avatar: AppCompatImageView, liveStatus: SVGAImageView, nameText: AppCompatTextView, beanText: DINAlternateBoldTextView) {
        val user = rank.user
        // With a null user, the avatar, name and badge keep their previous content, but the amount
        // and click handler are still updated.
        if (user != null) {
            avatar.visibility = View.VISIBLE
            avatar.loadAvatar(context, user.avatar)
            nameText.text = user.name
            rank.live.let {
                if (it == null) {
                    liveStatus.visibility = View.GONE
                } else {
                    liveStatus.visibility = View.VISIBLE
                    // The room animation is chosen only when both Room() and inRoom() are true;
                    // otherwise live.svga plays.
                    val asset = if (it.Room() && it.inRoom()) {
                        "svga/room.svga"
                    } else {
                        "svga/live.svga"
                    }
                    ImageLoader.loadSvga(asset, liveStatus, null)
                }
            }
        }
        // The amount shown is lagBehind, not count.
        beanText.text = NumberFormater.formatCompactDecimal(rank.lagBehind)
        // Each bind replaces the handler, so a click always reports the rank bound last.
        avatar.setOnClickListener { dispatchClick(this, position, rank, it) }
    }

    /**
     * The caller receives the 0-based slot position and the rank that slot shows.
     */
    interface OnRankClickListener {
        fun onRankClick(position: Int, rank: GiftRank)
    }

}
