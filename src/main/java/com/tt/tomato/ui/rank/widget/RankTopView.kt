/*
 * Shows the top three entries of a gift ranking as a podium, using one of two layouts picked by a
 * styled attribute. setRanks binds list items to slots in order, filling each slot's avatar, name,
 * follow button and, for second and third, a formatted amount, and stores the bound GiftRank for
 * that slot. onClick reads those stored ranks and forwards avatar or follow taps, with a 1-based
 * position, to the registered OnRankClickListener. A shared map keeps each follow button's own
 * background while it shows the current user's badge, so it can be put back when another user
 * takes that slot.
 */
package com.tt.tomato.ui.rank.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftRank
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.widget.AvatarView
import com.tt.tomato.util.NumberFormater

/**
 * Implements OnClickListener itself, so all six clickable children share one handler that
 * dispatches by view id.
 */
class RankTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Stays null until setOnRankClickListener is called; taps before then are dropped by the safe
     * calls in onClick.
     */
    private var onRankClickListener: OnRankClickListener? = null

    // 0: revenue layout, 1: gifter layout
    private var variant: Int = 0

    private lateinit var rootView: View
    private lateinit var firstAvatar: AvatarView
    private lateinit var secondAvatar: AvatarView
    private lateinit var thirdAvatar: AvatarView
    private lateinit var firstEmpty: LinearLayoutCompat
    private lateinit var secondEmpty: LinearLayoutCompat
    private lateinit var thirdEmpty: LinearLayoutCompat
    private lateinit var firstDefault: AppCompatImageView
    private lateinit var secondDefault: AppCompatImageView
    private lateinit var thirdDefault: AppCompatImageView
    private lateinit var firstLayout: LinearLayoutCompat
    private lateinit var secondLayout: LinearLayoutCompat
    private lateinit var thirdLayout: LinearLayoutCompat
    private lateinit var firstName: AppCompatTextView
    private lateinit var secondName: AppCompatTextView
    private lateinit var thirdName: AppCompatTextView
    private lateinit var secondBean: AppCompatTextView
    private lateinit var thirdBean: AppCompatTextView
    private lateinit var firstFollow: AppCompatImageView
    private lateinit var secondFollow: AppCompatImageView
    private lateinit var thirdFollow: AppCompatImageView

    /**
     * The rank last bound to each slot; it stays null until setRanks reaches that slot, and taps
     * on a slot whose rank is null do nothing.
     */
    private var firstRank: GiftRank? = null
    private var secondRank: GiftRank? = null
    private var thirdRank: GiftRank? = null

    // Background each follow button had before it was switched to the self background.
    private val followBackgrounds = HashMap<View, Drawable?>()

    init {
        // 获取类型
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RankTopView)
            // Reads the styleable's first attribute by index; if it is missing the default 0
            // selects the revenue layout, and any non-zero value selects the gifter layout below.
            this.variant = ta.getInt(0, 0)

            // TypedArray instances are pooled, so it is returned once the single value has been
            // read.
            ta.recycle()
        }

        // Passing this view as root attaches the inflated layout to it, so the lookups below
        // search that layout's children.
        this.rootView = inflate(context, if (variant == 0) R.layout.view_rank_top_revenue else R.layout.view_rank_top_gifter, this)

        this.firstAvatar = rootView.findViewById(R.id.rank_first)
        this.secondAvatar = rootView.findViewById(R.id.rank_second)
        this.thirdAvatar = rootView.findViewById(R.id.rank_third)

        this.firstEmpty = rootView.findViewById(R.id.rank_first_empty)
        this.secondEmpty = rootView.findViewById(R.id.rank_second_empty)
        this.thirdEmpty = rootView.findViewById(R.id.rank_third_empty)

        this.firstDefault = rootView.findViewById(R.id.rank_first_default)
        this.secondDefault = rootView.findViewById(R.id.rank_second_default)
        this.thirdDefault = rootView.findViewById(R.id.rank_third_default)

        this.firstLayout = rootView.findViewById(R.id.rank_first_ll)
        this.secondLayout = rootView.findViewById(R.id.rank_second_ll)
        this.thirdLayout = rootView.findViewById(R.id.rank_third_ll)

        this.firstName = rootView.findViewById(R.id.rank_first_name)
        this.secondName = rootView.findViewById(R.id.rank_second_name)
        this.thirdName = rootView.findViewById(R.id.rank_third_name)

        // Only the second and third slots have an amount view; the first slot passes null to
        // bindRank instead.
        this.secondBean = rootView.findViewById(R.id.rank_second_bean)
        this.thirdBean = rootView.findViewById(R.id.rank_third_bean)

        this.firstFollow = rootView.findViewById(R.id.rank_first_follow)
        this.secondFollow = rootView.findViewById(R.id.rank_second_follow)
        this.thirdFollow = rootView.findViewById(R.id.rank_third_follow)
        // The follow buttons and the avatars all route to onClick, which tells them apart by id.
        this.firstFollow.setOnClickListener(this)
        this.secondFollow.setOnClickListener(this)
        this.thirdFollow.setOnClickListener(this)

        this.firstAvatar.setOnClickListener(this)
        this.secondAvatar.setOnClickListener(this)
        this.thirdAvatar.setOnClickListener(this)
    }

    /**
     * Swaps the slot's placeholder for its info block, then styles the follow button for one of
     * three cases: the current user, already followed, or not yet followed.
     */
    private fun bindRank(rank: GiftRank, empty: LinearLayoutCompat, info: LinearLayoutCompat, avatar: AvatarView, name: AppCompatTextView, bean: AppCompatTextView?, button: AppCompatImageView) {
        empty.visibility = View.GONE
        info.visibility = View.VISIBLE

        // 是否是自己
        val self = rank.user.uid == UserManager.getInstance().user.uid
        // 是否已关注
        val followed = (rank.relation != null && rank.relation.follow())

        // A followed user's button is half transparent, and the button is disabled for followed
        // users and for the current user.
        button.alpha = if (followed) 0.5f else 1.0f
        button.isEnabled = !followed && !self

        if (self) {
            button.setImageResource(0)
            // The containsKey check means binding the current user twice in a row keeps the first
            // saved background instead of overwriting it with the self badge.
            if (!followBackgrounds.containsKey(button)) followBackgrounds[button] = button.background
            button.setBackgroundResource(R.drawable.icon_rank_top_self)
        } else {
            // remove both returns the saved background and clears the entry, so it is restored
            // only once per switch away from the current user.
            if (followBackgrounds.containsKey(button)) button.background = followBackgrounds.remove(button)
            button.setImageResource(if (followed)
                R.drawable.tint_line_hook
            else
                R.drawable.tint_line_add
            )

            // In the gifter layout the icon set above is replaced by a copy tinted with c_000000.
            if (variant == 1) {
                context.getDrawable(if (followed)
                    R.drawable.tint_line_hook
                else
                    R.drawable.tint_line_add)?.let { drawable ->
                    DrawableCompat.setTint(drawable, resources.getColor(R.color.c_000000))
                    button.setImageDrawable(drawable)
                }
            }
        }

        avatar.setAvatar(rank.user.avatar)

        // 是否显示直播背景特效
        if (rank.live == null) {
            // With no live data the overlay is hidden; otherwise the room animation is used only
            // when both Room() and inRoom() are true, and the live animation in every other case.
            avatar.setOverlayVisibility(View.GONE)
        } else {
            avatar.loadOverlay(if (rank.live.Room() && rank.live.inRoom()) "svga/room.svga" else "svga/live.svga")
        }

        name.text = rank.user.name
        // The current user's name uses c_FAFF2D and everyone else's uses c_FFFFFF; the amount
        // below follows the same rule.
        name.setTextColor(context.resources.getColor(if (self) R.color.c_FAFF2D else R.color.c_FFFFFF))

        // Does nothing for the first slot, where bean is null.
        bean?.text = NumberFormater.formatCompactDecimal(rank.lagBehind)
        bean?.setTextColor(context.resources.getColor(if (self) R.color.c_FAFF2D else R.color.c_FFFFFF))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.rank_first -> {
                firstRank?.let {
                    onRankClickListener?.onRankItemClick(1, it)
                }
            }
            R.id.rank_second -> {
                secondRank?.let {
                    onRankClickListener?.onRankItemClick(2, it)
                }
            }
            R.id.rank_third -> {
                thirdRank?.let {
                    onRankClickListener?.onRankItemClick(3, it)
                }
            }
            R.id.rank_first_follow -> {
                firstRank?.let {
                    onRankClickListener?.onRankFollowClick(1, it)
                }
            }
            R.id.rank_second_follow -> {
                secondRank?.let {
                    onRankClickListener?.onRankFollowClick(2, it)
                }
            }
            R.id.rank_third_follow -> {
                thirdRank?.let {
                    onRankClickListener?.onRankFollowClick(3, it)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnRankClickListener(listener: OnRankClickListener) {
        onRankClickListener = listener
    }

    fun setRanks(ranks: List<GiftRank>?) {
        // A null or empty list returns without touching any slot, so whatever was bound earlier
        // stays shown and clickable.
        if (ranks == null || ranks.isEmpty()) {
            return
        }

        // 第一
        val first = ranks[0]
        bindRank(first, firstEmpty, firstLayout, firstAvatar, firstName, null, firstFollow)
        firstRank = first

        // Example: with two items the first and second slots are bound and the third keeps its
        // earlier state; items past the third are ignored.
        if (ranks.size >= 2) {
            // 第二
            val second = ranks[1]
            bindRank(second, secondEmpty, secondLayout, secondAvatar, secondName, secondBean, secondFollow)
            secondRank = second

            if (ranks.size >= 3) {
                // 第三
                val third = ranks[2]
                bindRank(third, thirdEmpty, thirdLayout, thirdAvatar, thirdName, thirdBean, thirdFollow)
                thirdRank = third
            }
        }
    }

    /**
     * index is the slot's 1-based position, 1 to 3, matching the branches in onClick.
     */
    interface OnRankClickListener {
        fun onRankItemClick(index: Int, rank: GiftRank)
        fun onRankFollowClick(index: Int, rank: GiftRank)
    }
}
