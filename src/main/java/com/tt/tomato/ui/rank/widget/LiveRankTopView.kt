/*
 * Shows the top three entries of a gift ranking in three fixed slots, each with an avatar, a name,
 * a compact amount and a follow button. setRanks binds or clears each slot and stores the rank it
 * shows. onClick reads those stored ranks, so avatar and follow clicks reach the
 * RankTopView.OnRankClickListener with a 1-based position only while a slot holds an entry.
 * markFollowed switches one slot's button to the followed look without rebinding the slot.
 */
package com.tt.tomato.ui.rank.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftRank
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.widget.CoverAvatarView
import com.tt.tomato.ui.widget.textview.RobotoMediumTextView
import com.tt.tomato.util.NumberFormater

class LiveRankTopView @JvmOverloads constructor(
    context: Context
): FrameLayout(context), View.OnClickListener {

    /**
     * Set by setOnRankClickListener; while it is null, every click is dropped.
     */
    private var listener: RankTopView.OnRankClickListener? = null

    /**
     * Each field holds the rank currently shown in its slot and is read by onClick; null means the
     * slot is empty, so its clicks are ignored.
     */
    private var firstRank: GiftRank? = null
    private var secondRank: GiftRank? = null
    private var thirdRank: GiftRank? = null

    private var rootView : View
    private var firstAvatar : CoverAvatarView
    private var secondAvatar : CoverAvatarView
    private var thirdAvatar : CoverAvatarView

    private var firstName : AppCompatTextView
    private var secondName : AppCompatTextView
    private var thirdName : AppCompatTextView

    private var firstBean : RobotoMediumTextView
    private var secondBean : RobotoMediumTextView
    private var thirdBean : RobotoMediumTextView

    private var firstFollow : AppCompatImageView
    private var secondFollow : AppCompatImageView
    private var thirdFollow : AppCompatImageView

    init {
        // Inflating with this as the parent attaches the layout, so the lookups below search the
        // inflated children.
        rootView = View.inflate(context, R.layout.view_rank_top_live_new, this)
        firstAvatar = rootView.findViewById(R.id.rank_first_avatar)
        secondAvatar = rootView.findViewById(R.id.rank_second_avatar)
        thirdAvatar = rootView.findViewById(R.id.rank_third_avatar)
        firstName = rootView.findViewById(R.id.rank_first_name)
        secondName = rootView.findViewById(R.id.rank_second_name)
        thirdName = rootView.findViewById(R.id.rank_third_name)
        firstBean = rootView.findViewById(R.id.rank_first_bean)
        secondBean = rootView.findViewById(R.id.rank_second_bean)
        thirdBean = rootView.findViewById(R.id.rank_third_bean)
        firstFollow = rootView.findViewById(R.id.rank_first_follow)
        secondFollow = rootView.findViewById(R.id.rank_second_follow)
        thirdFollow = rootView.findViewById(R.id.rank_third_follow)
        // All six views share one listener; onClick tells them apart by view id.
        firstFollow.setOnClickListener(this)
        secondFollow.setOnClickListener(this)
        thirdFollow.setOnClickListener(this)
        firstAvatar.setOnClickListener(this)
        secondAvatar.setOnClickListener(this)
        thirdAvatar.setOnClickListener(this)
    }

    fun setOnRankClickListener(listener: RankTopView.OnRankClickListener) {
        this.listener = listener
    }

    /**
     * A missing second or third entry clears the avatar, name and amount that slot held. Its
     * follow button is hidden and its stored rank is cleared, so clicks on that slot are ignored.
     */
    fun setRanks(data: List<GiftRank>?) {

        // getOrNull turns a list shorter than three, or a null list, into null slots instead of
        // throwing.
        val rank1 = data?.getOrNull(0)
        // A missing first entry leaves the old avatar, name and amount in place; only its follow
        // button is hidden further down.
        if (rank1 != null) {
            bindRank(1, rank1, firstAvatar, firstName, firstBean, firstFollow)
        }
        firstRank = rank1

        val rank2 = data?.getOrNull(1)
        if (rank2 != null) {
            bindRank(2, rank2, secondAvatar, secondName, secondBean, secondFollow)
        } else if (secondRank != null) {
            clearRank(secondAvatar, secondName, secondBean)
        }
        secondRank = rank2

        val rank3 = data?.getOrNull(2)
        if (rank3 != null) {
            bindRank(3, rank3, thirdAvatar, thirdName, thirdBean, thirdFollow)
        } else if (thirdRank != null) {
            clearRank(thirdAvatar, thirdName, thirdBean)
        }
        thirdRank = rank3

        // This runs after all three slots are stored and hides the follow button of each empty
        // slot, since bindRank only ever shows it for filled ones.
        if (firstRank == null) firstFollow.visibility = INVISIBLE
        if (secondRank == null) secondFollow.visibility = INVISIBLE
        if (thirdRank == null) thirdFollow.visibility = INVISIBLE
    }

    private fun clearRank(view: CoverAvatarView, name: AppCompatTextView, bean: RobotoMediumTextView) {
        view.setImage(null)
        view.setSvgaVisibility(View.GONE)
        name.text = ""
        bean.text = ""
    }

    private fun bindRank(
        position: Int, rank: GiftRank,
        view: CoverAvatarView,
        name: AppCompatTextView,
        bean: RobotoMediumTextView,
        follow: AppCompatImageView
    ) {
        val user = rank.user;
        val selfUser = UserManager.getInstance().user
        // Marks the viewer's own entry, compared by uid.
        val isMine = user.uid == selfUser.uid
        // A missing relation counts as not followed.
        val followed = rank.relation?.follow() ?: false
        follow.visibility = View.VISIBLE
        if (!followed) {
            val resId = when (position) {
                1 -> R.drawable.icon_rank_first_follow
                2 -> R.drawable.icon_rank_second_follow
                else -> R.drawable.icon_rank_third_follow
            }
            follow.setImageResource(resId)
        } else {
            follow.setImageResource(R.drawable.icon_rank_followed)
        }
        // The button is clickable only for someone not yet followed who is not the viewer; on the
        // viewer's own entry the button is also blanked and hidden, overriding the image chosen
        // above.
        follow.isEnabled = !followed && !isMine
        if (isMine) {
            follow.setImageResource(0)
            follow.visibility = View.INVISIBLE
        }
        view.setImage(user.avatar)
        val playStatus = rank.live
        if (playStatus == null) {
            view.setSvgaVisibility(View.GONE)
        } else {
            // The room animation plays only when both Room() and inRoom() are true, e.g. Room()
            // true with inRoom() false plays live.svga.
            val asset = if (playStatus.Room() && playStatus.inRoom()) {
                "svga/room.svga"
            } else {
                "svga/live.svga"
            }
            view.loadSvga(asset)
        }
        name.text = user.name?:""
        // The amount shown is the rank's count in compact form.
        bean.text = NumberFormater.formatCompactDecimal(rank.count)
    }

    /**
     * Position is 1 to 3; any other value is ignored. Stored ranks are not changed, so the next
     * setRanks rebinds from its data.
     */
    fun markFollowed(position: Int) {
        when (position) {
            1 -> showFollowedState(firstFollow)
            2 -> showFollowedState(secondFollow)
            3 -> showFollowedState(thirdFollow)
        }
    }

    private fun showFollowedState(follow: AppCompatImageView) {
        follow.isEnabled = false
        follow.setImageResource(R.drawable.icon_rank_followed)
    }

    override fun onClick(view: View?) {
        // A click on an empty slot finds a null stored rank and is not forwarded.
        when (view?.id) {
            R.id.rank_first_avatar -> firstRank?.let { listener?.onRankItemClick(1, it) }
            R.id.rank_second_avatar -> secondRank?.let { listener?.onRankItemClick(2, it) }
            R.id.rank_third_avatar -> thirdRank?.let { listener?.onRankItemClick(3, it) }
            R.id.rank_first_follow -> firstRank?.let { listener?.onRankFollowClick(1, it) }
            R.id.rank_second_follow -> secondRank?.let { listener?.onRankFollowClick(2, it) }
            R.id.rank_third_follow -> thirdRank?.let { listener?.onRankFollowClick(3, it) }
        }
    }
}
