/*
 * Binds Anchor items into five card layouts of a multi-type list, choosing the layout from the
 * item's type number. convert drops items without a Live. For every type it fills the cover,
 * title, audience count and animated guest icon through convertCommonBase, then hands off to the
 * per-type binders, several of which share bindRoomAvatars. Because views are recycled, each
 * binder sets visibility in both branches. The guest animation is loaded once per view, paused by
 * onViewDetachedFromWindow and restarted on the next bind.
 */
package com.tt.tomato.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.Live
import com.tt.tomato.data.model.RoomGameEntity
import com.tt.tomato.data.model.RoomLudoEntity
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import com.tt.tomato.loader.image.CornerType
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.widget.CommonGenderView
import com.tt.tomato.ui.widget.MultiAvatarView
import com.tt.tomato.util.NumberFormater

class MainLiveAdapter :
    BaseMultiItemQuickAdapter<Anchor, BaseViewHolder>(null) {
    /**
     * Each item's type number selects one of these layouts, and convert branches on the same
     * numbers. Every layout must hold the views that convertCommonBase looks up.
     */
    init {
        addItemType(0, R.layout.item_main_live)
        addItemType(1, R.layout.item_main_room)
        addItemType(2, R.layout.item_main_near_live)
        addItemType(3, R.layout.item_main_near_room)
        addItemType(4, R.layout.item_main_room_ludo)
    }

    override fun convert(helper: BaseViewHolder, item: Anchor?) {
        // A null item or one without live leaves the recycled view showing its previous contents.
        item ?: return
        val live = item.live ?: return
        convertCommonBase(helper, live)
        // Type numbers outside 0 to 4 get only the common binding.
        when (helper.itemViewType) {
            0 -> {
                bindLiveTags(helper, live)
            }

            1 -> {
                bindRoomAvatars(helper, live)
                bindRoomTag(helper, live)
            }

            2 -> {
                bindNearAnchor(helper, item, live)
            }

            3 -> {
                bindRoomAvatars(helper, live)
                bindRoomNear(helper, item, live)
            }

            4 -> {
                bindRoomAvatars(helper, live)
                // Game info takes precedence over Ludo info inside bindLudoRoom.
                bindLudoRoom(helper, live.roomLudoInfo, live.roomGameInfo)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Calls stopAnimation only when isAnimating is true. convertCommonBase calls startAnimation
        // again on the next bind.
        holder.getView<SVGAImageView>(R.id.svg_guest)?.takeIf { it.isAnimating }?.stopAnimation()
    }

    /**
     * 主直播间
     */
    private fun bindLiveTags(helper: BaseViewHolder, live: Live) {
        val liveTagIV = helper.getView<AppCompatImageView>(R.id.iv_live_tag)
        val liveInPk = helper.getView<AppCompatImageView>(R.id.iv_live_pk)
        val liveLockIV = helper.getView<AppCompatImageView>(R.id.iv_live_lock)

        //绑定直播间角标
        val tagUrl = live.newTagUrlList?.firstOrNull()
        // The tag view is hidden when the first URL is missing or empty, so a recycled view never
        // shows an old tag.
        if (!tagUrl.isNullOrEmpty()) {
            liveTagIV.visibility = View.VISIBLE
            val loader = ImageLoader.Builder(mContext).build()
            loader.loadUrl(tagUrl, liveTagIV)
        } else {
            liveTagIV.visibility = View.GONE
        }

        //绑定直播间状态
        when {
            // PK state toggles only the PK badge.
            live.inPk() -> {
                liveInPk.visibility = View.VISIBLE
            }

            else -> {
                liveInPk.visibility = View.GONE
            }
        }

        //绑定密码、门票、计时
        val passphrase = live.passphraseOn()//密码
        val ticketOn = live.priceOn()//门票
        val priceInPeriodOn = live.priceInPeriodOn()//计时
        // Lock icon priority is passphrase, then ticket, then timed price. For example, passphrase
        // and ticket both on shows the lock icon.
        if (!passphrase && !ticketOn && !priceInPeriodOn) {
            liveLockIV.visibility = View.GONE
        } else {
            liveLockIV.visibility = View.VISIBLE
            when {
                passphrase -> {
                    liveLockIV.setImageResource(R.drawable.tint_face_lock)
                }

                ticketOn -> {
                    liveLockIV.setImageResource(R.drawable.tint_face_tickets)
                }

                else -> {
                    liveLockIV.setImageResource(R.drawable.tint_face_clock)
                }
            }
        }

    }

    /**
     *    视频/语音房间
     */
    private fun bindRoomTag(helper: BaseViewHolder, live: Live) {
        val typeIV = helper.getView<AppCompatImageView>(R.id.iv_room_type)
        val tagIV = helper.getView<AppCompatImageView>(R.id.iv_room_tag)

        // Voice is checked before six-room, so a live matching both shows the voice icon.
        if (live.isVoice()) {
            typeIV.setImageResource(R.drawable.icon_room_type_voice)
        } else if (live.isSixRoom()) {
            typeIV.setImageResource(R.drawable.icon_room_type_six)
        } else {
            typeIV.setImageResource(R.drawable.icon_room_type_video)
        }

        val tagUrl = live.newTagUrlList?.firstOrNull()
        if (!tagUrl.isNullOrEmpty()) {
            tagIV.visibility = View.VISIBLE
            val loader = ImageLoader.Builder(mContext).build()
            loader.loadUrl(tagUrl, tagIV)
        } else {
            tagIV.visibility = View.GONE
        }
    }

    /**
     *   我附近的直播间
     *  主播信息
     */
    private fun bindNearAnchor(helper: BaseViewHolder, anchor: Anchor, live: Live) {
        val locationTV = helper.getView<AppCompatTextView>(R.id.tv_live_near_location)
        val genderView = helper.getView<CommonGenderView>(R.id.gv_live_near_gender)

        // Distance text is shown exactly as received.
        locationTV.text = live.distance

        // isMan is true only for the exact string "male". A missing userBase or any other value
        // counts as not male.
        val isMan = anchor.userBase?.gender == "male"
        genderView.setGenderAndAge(isMan, live.age)
    }

    /**
     *  我附近的语音/视频房间
     */
    private fun bindRoomNear(helper: BaseViewHolder, anchor: Anchor, live: Live) {
        val typeIV = helper.getView<AppCompatImageView>(R.id.iv_room_type)
        val locationTV = helper.getView<AppCompatTextView>(R.id.tv_room_near_location)
        val genderView = helper.getView<CommonGenderView>(R.id.gv_room_near_gender)

        // Same icon choice as in bindRoomTag, including voice taking precedence.
        if (live.isVoice()) {
            typeIV.setImageResource(R.drawable.icon_room_type_voice)
        } else if (live.isSixRoom()) {
            typeIV.setImageResource(R.drawable.icon_room_type_six)
        } else {
            typeIV.setImageResource(R.drawable.icon_room_type_video)
        }
        locationTV.text = live.distance

        val isMan = anchor.userBase?.gender == "male"
        genderView.setGenderAndAge(isMan, live.age)
    }

    /**
     *  多语音/视频房间
     *  房间观众
     */
    private fun bindRoomAvatars(helper: BaseViewHolder, live: Live) {
        val avatarView = helper.getView<MultiAvatarView>(R.id.mav_room_avatar)
        val guestNumTV = helper.getView<AppCompatTextView>(R.id.tv_room_avatar_count)

        val guests = live.guests
        // With no guests, both the avatars and the count are hidden and the method returns early.
        if (guests.isNullOrEmpty()) {
            avatarView.visibility = View.GONE
            guestNumTV.visibility = View.GONE
            return
        }
        //设置头像
        avatarView.visibility = View.VISIBLE
        avatarView.setAvatars(guests)

        // The count shows the total, not the overflow. For example, with maxCount 3 and 5 guests,
        // "5" appears. With 3 guests the count is hidden.
        if (guests.size > avatarView.maxCount) {
            guestNumTV.visibility = View.VISIBLE
            guestNumTV.text = guests.size.toString()
        } else {
            guestNumTV.visibility = View.GONE
        }
    }


    /**
     * 直播
     *  封面/主播信息
     */
    private fun convertCommonBase(helper: BaseViewHolder, live: Live) {
        val coverIV = helper.getView<AppCompatImageView>(R.id.iv_cover)
        val nameTv = helper.getView<AppCompatTextView>(R.id.tv_name)
        val guestTv = helper.getView<AppCompatTextView>(R.id.tv_guest)
        val guestSvg = helper.getView<SVGAImageView>(R.id.svg_guest)


        // The drawable is kept after detach, so the null-drawable check below loads the SVGA asset
        // only once per view.
        guestSvg.clearsAfterDetached = false

        val url = live.cover
        ImageLoader.loadWithSize(
            mContext,
            url,
            R.drawable.icon_item_live_placeholder,
            R.drawable.bg_placeholder_rect_corner12,
            coverIV
        )
        nameTv.text = live.title
        // The audience count is passed through NumberFormater's compact format before display.
        guestTv.text = NumberFormater.formatCompactDecimal(live.audienceCount)
        //svg
        if (guestSvg.drawable == null) {
            //只有第一次才加载
            ImageLoader.loadSvgaFromAssets("svga/item_main_live.svga", object : SVGAParser.ParseCompletion {
                // Parsing finishes asynchronously and then sets the drawable and starts playback.
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    guestSvg.setImageDrawable(drawable)
                    guestSvg.startAnimation()
                }

                // On error the drawable stays null, so the next bind tries loading again.
                override fun onError() {
                }
            })
        } else {
            // The already-loaded animation resumes after onViewDetachedFromWindow stopped it.
            if (!guestSvg.isAnimating) {
                guestSvg.startAnimation()
            }
        }
    }

    /**
     * @desc 游戏房间信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindLudoRoom(
        helper: BaseViewHolder,
        roomLudoEntity: RoomLudoEntity?,
        roomGameEntity: RoomGameEntity?,
    ) {
        val clRoomLudo = helper.getView<ConstraintLayout>(R.id.cl_room_ludo_info)
        val ivRoomGame = helper.getView<AppCompatImageView>(R.id.iv_room_game)
        val tvRoomLudoMode = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_mode)
        val tvRoomLudoCount = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_count)
        val tvRoomLudoNumber = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_number)
        val tvRoomLudoFee = helper.getView<GilroyHeavyItalicTextView>(R.id.tv_room_ludo_fee)


        // A non-null game entity hides the Ludo count, number and fee, so those views must be made
        // visible again in the other branch.
        if (roomGameEntity != null) {
            tvRoomLudoCount.visibility = View.GONE
            tvRoomLudoNumber.visibility = View.GONE
            tvRoomLudoFee.visibility = View.GONE
            clRoomLudo.setBackgroundResource(R.drawable.icon_home_game_bg_b)

            ImageLoader.loadRounded(
                mContext,
                roomGameEntity.gameImg ?: "",
                3,
                CornerType.ALL,
                -1,
                -1,
                ivRoomGame,
            )
            // A missing game name shows as empty text.
            tvRoomLudoMode.text = roomGameEntity.gameName ?: ""
        } else {
            tvRoomLudoCount.visibility = View.VISIBLE
            tvRoomLudoNumber.visibility = View.VISIBLE
            tvRoomLudoFee.visibility = View.VISIBLE
            clRoomLudo.setBackgroundResource(R.drawable.icon_home_game_bg)
            ivRoomGame.setImageResource(R.drawable.icon_home_game_ludo)
            // The mode name comes from LudoChessConfigEntity.getModeName, which also receives null
            // when there is no Ludo info.
            tvRoomLudoMode.text =
                LudoChessConfigEntity.getModeName(roomLudoEntity?.ludoMode)

            // The player count is the size of the player list. A missing entity or list gives "0".
            tvRoomLudoCount.text = (roomLudoEntity?.playerList?.size ?: 0).toString()
            // This builds the denominator text. For example, ludoNum 4 gives "/4" and a missing
            // value gives "/0".
            tvRoomLudoNumber.text = "/" + (roomLudoEntity?.ludoNum?.toInt() ?: 0)

            // A missing fee is formatted as 0L.
            tvRoomLudoFee.text = NumberFormater.formatCompactDecimal(roomLudoEntity?.ludoFee ?: 0L)
        }

    }

    companion object


}
