/*
 * Binds each Anchor into a recycled list cell that shows one of two layouts for its live: a room
 * layout or a live-stream layout. A second pass, only for NearbyAnchor, lays distance and gender
 * views over either layout. convert first hides the nearby views. When a live is present, it picks
 * the layout through live.Room() and fills tags, counts, lock icon, Ludo info and the guest
 * animation, then the cover and title. Each branch both shows and hides the views it uses, so a
 * reused cell does not carry state from the item it showed before.
 */
package com.tt.tomato.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.NearbyAnchor
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.widget.CommonGenderView
import com.tt.tomato.ui.widget.MultiAvatarView
import com.tt.tomato.util.NumberFormater

@Deprecated("旧版本的直播间列表适配器")
class OldMainLiveAdapter : BaseQuickAdapter<Anchor, BaseViewHolder>(R.layout.item_main_live_old) {

    /**
     * GONE rather than INVISIBLE, so hidden views take no space in the cell layout.
     */
    private fun hideViews(vararg views: View) {
        views.forEach {
            it.visibility = View.GONE
        }
    }

    private fun showViews(vararg views: View) {
        views.forEach {
            it.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, anchor: Anchor?) {
        val ivCover = helper.getView<AppCompatImageView>(R.id.iv_cover)
        val tvName = helper.getView<AppCompatTextView>(R.id.tv_name)
        val maskTopView = helper.getView<View>(R.id.v_mask_top)
        // 直播中的视图
        val ivLiveTagImageView = helper.getView<AppCompatImageView>(R.id.iv_live_tag) //直播标签
        val ivPkImageView = helper.getView<AppCompatImageView>(R.id.iv_live_pk) // 是否正在PK中
        val ivLockImageView = helper.getView<AppCompatImageView>(R.id.iv_live_lock) // 是否有锁
        val tvGuests = helper.getView<AppCompatTextView>(R.id.tv_live_guest)
        val svgaGuests = helper.getView<SVGAImageView>(R.id.svga_live_guest)
        svgaGuests.clearsAfterDetached = false
        val guestViews = helper.getView<LinearLayoutCompat>(R.id.ll_live_guest)
        // 附近的视图， 和直播中的视图互斥
        val tvRegion = helper.getView<AppCompatTextView>(R.id.tv_live_near_location)
        val genderView = helper.getView<CommonGenderView>(R.id.gv_live_near_gender)
        // 房间的视图，和直播中的视图互斥
        val ivRoomType = helper.getView<AppCompatImageView>(R.id.iv_room_type)
        val ivRoomTag = helper.getView<AppCompatImageView>(R.id.iv_room_tag)
        val tvRoomAudience = helper.getView<AppCompatTextView>(R.id.tv_room_guest_count)
        val roomAvatarView = helper.getView<MultiAvatarView>(R.id.mav_room_avatar)
        val tvRoomMoreAvatar = helper.getView<AppCompatTextView>(R.id.tv_room_avatar_count)
        // Ludo
        val ludoInfoViewGroup = helper.getView<Group>(R.id.group_ludo_info)
        val tvRoomLudoMode = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_mode)
        val tvRoomLudoCount = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_count)
        val tvRoomLudoNumber = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_number)
        val tvRoomLudoFee = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_fee)
        // 附近房间的视图
        val tvRoomRegion = helper.getView<AppCompatTextView>(R.id.tv_room_near_location)
        val genderRoomLoomView = helper.getView<CommonGenderView>(R.id.gv_room_near_gender)
        // These views are shown again only by the NearbyAnchor pass at the end, so every bind
        // starts with them hidden.
        hideViews(tvRegion, genderView, tvRoomRegion, genderRoomLoomView)
        // Everything below needs a live; a null anchor or live returns with only the nearby views
        // hidden.
        anchor?.live?.let { live ->
            // 直播标签
            val tagUrl = live.newTagUrlList?.firstOrNull()
            // 房间Ludo信息
            val roomLudoInfo = live.roomLudoInfo
            // Ludo信息显示状态
            ludoInfoViewGroup.isVisible = roomLudoInfo != null

            // live.Room() chooses between the room views and the live-stream views, which are
            // mutually exclusive.
            if (live.Room()) {
                hideViews(
                    ivLiveTagImageView, ivPkImageView, ivLockImageView,
                    guestViews
                )
                // With Ludo info the Ludo group takes the place of the room type and tag icons.
                if (roomLudoInfo == null) {
                    showViews(
                        maskTopView, ivRoomType, ivRoomTag,
                        tvRoomAudience, roomAvatarView, tvRoomMoreAvatar
                    )
                } else {
                    hideViews(ivRoomType, ivRoomTag)
                    showViews(maskTopView, tvRoomAudience, roomAvatarView, tvRoomMoreAvatar)
                }
                when {
                    // Voice is checked first, so a live that is both voice and six-room gets the
                    // voice icon; anything else gets the video icon.
                    live.isVoice -> {
                        ivRoomType.setImageResource(R.drawable.icon_room_type_voice)
                    }

                    live.isSixRoom -> {
                        ivRoomType.setImageResource(R.drawable.icon_room_type_six)
                    }

                    else -> {
                        ivRoomType.setImageResource(R.drawable.icon_room_type_video)
                    }
                }

                // Only the first URL of newTagUrlList is used; a null list, an empty list or an
                // empty first URL hides the tag.
                if (tagUrl.isNullOrEmpty()) {
                    ivRoomTag.isVisible = false
                } else {
                    ImageLoader.Builder(mContext).build().loadUrl(tagUrl, ivRoomTag)
                }

                // The audience count is widened to Long for the compact number formatter.
                tvRoomAudience.text = NumberFormater.formatCompactDecimal(live.audienceCount.toLong())
                val guests = live.guests
                if (guests.isNullOrEmpty()) {
                    roomAvatarView.isVisible = false
                    tvRoomMoreAvatar.isVisible = false
                } else {
                    roomAvatarView.setAvatars(guests)
                    // The label shows the total guest count, not the overflow; for example, if
                    // getMaxCount() returned 3, five guests would show "5".
                    if (guests.size > roomAvatarView.getMaxCount()) {
                        tvRoomMoreAvatar.isVisible = true
                        tvRoomMoreAvatar.text = guests.size.toString()
                    } else {
                        tvRoomMoreAvatar.isVisible = false
                    }
                }

                // The guest animation belongs to the live-stream layout, so a recycled cell stops
                // it when it shows a room.
                if (svgaGuests.isAnimating) {
                    svgaGuests.pauseAnimation()
                }

                if (roomLudoInfo != null) {
                    tvRoomLudoMode.text = LudoChessConfigEntity.getModeName(roomLudoInfo.ludoMode)
                    // A null player list shows "0" and a null ludoNum shows "/0"; for example, 2
                    // players of 4 read "2" and "/4".
                    tvRoomLudoCount.text = roomLudoInfo.playerList?.size?.toString() ?: "0"
                    tvRoomLudoNumber.text = "/${roomLudoInfo.ludoNum?.toInt() ?: 0}"
                    tvRoomLudoFee.text =
                        NumberFormater.formatCompactDecimal(roomLudoInfo.ludoFee?.toLong() ?: 0)
                }
            } else {
                showViews(
                    ivLiveTagImageView, ivPkImageView, ivLockImageView,
                    guestViews
                )
                hideViews(
                    maskTopView, ivRoomType, ivRoomTag,
                    tvRoomAudience, roomAvatarView, tvRoomMoreAvatar
                )
                // Visibility is set on both paths here, because the call above only made the tag
                // visible as a group.
                if (!tagUrl.isNullOrEmpty()) {
                    ivLiveTagImageView.isVisible = true
                    ImageLoader.Builder(mContext).build().loadUrl(tagUrl, ivLiveTagImageView)
                } else {
                    ivLiveTagImageView.isVisible = false
                }
                if (live.inPk()) {
                    ivPkImageView.isVisible = true
                } else {
                    ivPkImageView.isVisible = false
                }

                val passphraseOn = live.passphraseOn()
                val priceOn = live.priceOn()
                val priceInPeriodOn = live.priceInPeriodOn()
                // The lock icon follows a priority order: passphrase, then price, then
                // price-in-period; for example, passphrase plus price shows the lock drawable.
                if (passphraseOn || priceOn || priceInPeriodOn) {
                    ivLockImageView.isVisible = true
                    when {
                        passphraseOn -> {
                            ivLockImageView.setImageResource(R.drawable.tint_face_lock)
                        }

                        priceOn -> {
                            ivLockImageView.setImageResource(R.drawable.tint_face_tickets)
                        }

                        else -> {
                            ivLockImageView.setImageResource(R.drawable.tint_face_clock)
                        }
                    }
                } else {
                    ivLockImageView.isVisible = false
                }

                tvGuests.text = NumberFormater.formatCompactDecimal(live.audienceCount.toLong())
                // The asset is parsed only when this view has no drawable yet; a parse error is
                // ignored and leaves the counter without animation.
                val drawable = svgaGuests.drawable
                if (drawable == null) {
                    ImageLoader.loadSvgaFromAssets(
                        "svga/item_main_live.svga",
                        object : SVGAParser.ParseCompletion {
                            override fun onError() {
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                val drawable = SVGADrawable(videoItem)
                                svgaGuests.setImageDrawable(drawable)
                                svgaGuests.startAnimation()
                            }
                        }
                    )
                } else {
                    svgaGuests.startAnimation()
                }
            }
            // Cover and title are bound for both layouts, with two placeholder drawables passed to
            // the loader.
            ImageLoader.loadWithSize(
                mContext, live.cover, R.drawable.icon_item_live_placeholder, R.drawable.bg_placeholder_rect_corner12, ivCover
            )
            tvName.text = live.title
        }
        (anchor as? NearbyAnchor)?.live?.let { live ->
            if (live.Room()) {
                // This nearby room hides the tag and the Ludo group that the first pass may have
                // shown, and keeps the room type icon set earlier.
                hideViews(
                    ivRoomTag, tvRegion, genderView, ludoInfoViewGroup
                )
                showViews(
                    maskTopView, ivRoomType, tvRoomRegion, genderRoomLoomView
                )
                tvRoomRegion.text = live.distance
                // Only the exact string "male" counts as male; a null userBase, a null gender or
                // any other value renders as not male.
                genderRoomLoomView.setGenderAndAge((anchor as? NearbyAnchor)?.userBase?.gender.equals("male"), live.age)
            } else {
                // This nearby live stream hides the tag, PK and lock icons, but the guest counter
                // and its animation from the first pass stay visible.
                hideViews(
                    ivLiveTagImageView, ivPkImageView, ivLockImageView,
                    tvRoomRegion, genderRoomLoomView, ludoInfoViewGroup
                )
                showViews(
                    maskTopView, tvRegion, genderView
                )
                tvRegion.text = live.distance
                genderView.setGenderAndAge((anchor as? NearbyAnchor)?.userBase?.gender.equals("male"), live.age)
            }
        }

    }
}
