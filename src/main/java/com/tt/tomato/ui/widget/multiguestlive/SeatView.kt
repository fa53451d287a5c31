/*
 * Renders one seat of a multi-guest live room as a FrameLayout. Seat 0 holds the anchor; other
 * seats show their number, a state icon, the occupant's name, score and avatar, or a video view.
 * setSeatDto compares the stored occupant with the incoming one and picks a render path; every
 * path runs renderSeatIcon, renderUserInfo and renderUserAvatar in that order, then the DTO is
 * copied into the stored seatDto. The videoMode flag, shared by setSeatDto and setVideoMode,
 * decides whether empty-seat updates are drawn at all. setSpeaking drives Lottie wave animations
 * whose stop is delayed through the shared waveTicks counter, and reset returns the seat to its
 * anchor-state look.
 */
package com.tt.tomato.ui.widget.multiguestlive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.tt.tomato.R
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.SeatLocation
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.multiaudiolive.OnSeatClickListener

/**
 * seatIndex selects the layout: 0 is treated as the anchor seat and any other value as a guest
 * seat whose number is shown in tagText. The XML-style constructors leave it at -1, which renders
 * as a guest seat labelled "-1".
 */
class SeatView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val seatIndex: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * These views are looked up from R.layout.seat in init. videoContainer holds at most one video
     * view. audioContainer stacks the cover image, the soundWaveView overlay and the round
     * audioAvatar for voice-only occupants.
     */
    private val videoContainer: FrameLayout
    private val audioContainer: FrameLayout
    private val avatarCover: AppCompatImageView
    private val soundWaveView: LottieAnimationView
    private val audioAvatar: AppCompatImageView

    private val userInfoLayout: ConstraintLayout
    private val revenueText: AppCompatTextView
    private val nameText: AppCompatTextView
    private val tagText: AppCompatTextView
    private val tagIcon: AppCompatImageView
    private val stateIcon: AppCompatImageView  // 房主 链接、包厢 座位、锁、邀请
    private val stateText: AppCompatTextView//未设置时显示的文字
    private val micWaveView: LottieAnimationView  //闭麦icon / 麦克风声波动画

    /**
     * Stored copy of the last accepted update. Its user, seat and operation are objects this view
     * creates and fills in updateSeatDto, except for operation after setSeatDtoOperation.
     */
    var seatDto: SeatDto? = null
        private set

    /**
     * Set by setVideoMode(true). Cleared when setSeatDto sees a user join or leave, and by reset,
     * but not by setVideoMode(false).
     */
    private var videoMode = false
    val index: Int
        get() = seatIndex
    /**
     * Gives the window coordinates of the video container's top-left corner plus its width. For
     * example, seat 2 whose container starts at x 40, y 300 and is 180 wide gives SeatLocation(2,
     * 40, 300, 180). It reads live layout, so the width is 0 before the view is laid out.
     */
    val seatLocation: SeatLocation
        get() {
            val location = IntArray(2)
            videoContainer.getLocationInWindow(location)
            return SeatLocation(seatIndex, location[0], location[1], videoContainer.width)
        }


    /**
     * The anchor property is declared below this block, so here it still holds null. For seat 0,
     * renderAnchorState(true) therefore only sets the tag and state icon visibility, and setAnchor
     * fills in the anchor later.
     */
    init {
        setBackgroundResource(R.drawable.bg_seat_empty)
        val view = inflate(context, R.layout.seat, this)
        videoContainer = view.findViewById(R.id.seat_fl_video)
        audioContainer = view.findViewById(R.id.seat_fl_audio)
        avatarCover = view.findViewById(R.id.seat_audio_cover)
        soundWaveView = view.findViewById(R.id.seat_siv_soundware)
        audioAvatar = view.findViewById(R.id.seat_audio_avatar)
        userInfoLayout = view.findViewById(R.id.seat_rl_user_info)
        revenueText = view.findViewById(R.id.seat_tv_revenue)
        nameText = view.findViewById(R.id.seat_tv_name)
        tagText = view.findViewById(R.id.seat_tv_tag)
        tagIcon = view.findViewById(R.id.seat_iv_tag)
        stateIcon = view.findViewById(R.id.seat_iv_state)
        stateText = view.findViewById(R.id.seat_tv_state)
        micWaveView = view.findViewById(R.id.seat_iv_mic)

        setOnClickListener {
            seatClickListener?.onSeatClick(seatIndex, seatDto)
        }
        // Tapping the score text reports a long-click event to the listener rather than a plain
        // tap; tapping elsewhere on the seat reports onSeatClick. Both pass the stored seatDto,
        // which is null until the first setSeatDto.
        revenueText.setOnClickListener {
            seatClickListener?.onSeatLongClick(seatIndex, seatDto)
        }
        renderAnchorState(true)
    }

    private var seatClickListener: OnSeatClickListener? = null
    private var anchor: UserBase? = null

    /**
     * Only seat 0 redraws; other seats just store the anchor. On seat 0, renderAnchorState(true)
     * hides the state icon and shows the anchor's blurred avatar as the cover.
     */
    fun setAnchor(anchor: UserBase) {
        this.anchor = anchor
        if (seatIndex == 0) {
            renderAnchorState(true)
        }
    }

    fun setOnSeatClickListener(listener: OnSeatClickListener) {
        seatClickListener = listener
    }

    /**
     * init and setAnchor pass true, and reset passes false. For seat 0 with true and a known
     * anchor, only the blurred cover is shown and the method returns early. With true and no
     * anchor, neither branch runs. With false, seat 0 shows the link icon and state text, plus,
     * when the anchor is known, its name and an unblurred avatar under the shape_black_t80
     * overlay. Any other seat shows its number and the add icon, and hides the user info and audio
     * views.
     */
    private fun renderAnchorState(isAdded: Boolean) {
        tagIcon.visibility = if (seatIndex == 0) View.VISIBLE else View.INVISIBLE
        tagText.visibility = if (seatIndex == 0) View.INVISIBLE else View.VISIBLE
        stateIcon.visibility = View.VISIBLE
        val anchor = anchor
        when (seatIndex) {
            0 -> {
                if (isAdded && anchor != null) {
                    stateIcon.visibility = View.INVISIBLE
                    audioContainer.visibility = View.VISIBLE
                    soundWaveView.visibility = View.INVISIBLE
                    audioAvatar.visibility = View.INVISIBLE
                    ImageLoader.Builder(context)
                        .error(R.drawable.bg_placeholder_rect)
                        .blur(15, 8)
                        .placeholder(R.drawable.bg_placeholder_rect)
                        .build().loadUrl(anchor.avatar, avatarCover)

                    return
                } else if (!isAdded) {
                    stateIcon.setImageResource(R.drawable.tint_line_link)
                    stateText.visibility = View.VISIBLE
                    if (anchor != null) {
                        userInfoLayout.visibility = View.VISIBLE
                        revenueText.visibility = View.INVISIBLE
                        nameText.text = anchor.name
                        audioContainer.visibility = View.VISIBLE
                        soundWaveView.visibility = View.VISIBLE
                        audioAvatar.visibility = View.INVISIBLE
                        ImageLoader.Builder(context)
                            .error(R.drawable.bg_placeholder_rect)
                            .placeholder(R.drawable.bg_placeholder_rect)
                            .build().loadUrl(anchor.avatar, avatarCover).also {
                            soundWaveView.setImageResource(R.drawable.shape_black_t80)
                        }
                    }
                }
            }

            else -> {
                tagText.text = seatIndex.toString()
                tagText.setTextColor(resources.getColor(R.color.c_FFFFFF_60))
                stateIcon.setImageResource(R.drawable.icon_room_seat_add)
                userInfoLayout.visibility = View.INVISIBLE
                audioContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * An empty seat 0 shows the link icon with its text. Other empty seats check sofa before
     * close, so a seat flagged both shows the sofa icon, and otherwise fall back to the add icon.
     * An occupied seat hides both icon and text. The mute part below runs for empty and occupied
     * seats alike.
     */
    private fun renderSeatIcon(user: SeatDto.User?, seat: SeatDto.Seat) {
        when {
            user == null -> {
                stateIcon.visibility = View.VISIBLE
                when {
                    seat.index == 0 -> {
                        stateIcon.setImageResource(R.drawable.tint_line_link)
                        stateText.visibility = View.VISIBLE
                    }

                    else -> {
                        stateText.visibility = View.GONE
                        when {
                            seat.sofa() -> stateIcon.setImageResource(R.drawable.ic_seat_sofa)
                            seat.close() -> stateIcon.setImageResource(R.drawable.tint_line_lock)
                            else -> stateIcon.setImageResource(R.drawable.icon_room_seat_add)
                        }
                    }
                }
            }

            else -> {
                stateIcon.visibility = View.INVISIBLE
                stateText.visibility = View.INVISIBLE
            }
        }

        when {
            // micWaveView also carries the static mute icon. startMicWave later swaps in the
            // animation, and tickMicWave hides the view with GONE when the wave stops.
            seat.mute() -> {
                micWaveView.visibility = View.VISIBLE
                micWaveView.setImageResource(R.drawable.tint_line_mute)
            }

            else -> {
                micWaveView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 设置用户信息
     */
    private fun renderUserInfo(user: SeatDto.User?, seat: SeatDto.Seat) {
        // Seat 0 keeps the info layout visible even when empty. nameText then keeps the last name
        // set, for example the anchor's name from renderAnchorState(false), and only the score is
        // hidden. Guest seats hide the whole layout when empty.
        when (seat.index) {
            0 -> {
                userInfoLayout.visibility = View.VISIBLE
                // anchor
                when {
                    user == null -> {
                        revenueText.visibility = View.INVISIBLE
                    }

                    else -> {
                        nameText.text = user.name
                        revenueText.visibility = View.VISIBLE
                        revenueText.text = "${user.score}"
                        updateNameColors(user)
                    }
                }
            }

            else -> {
                when {
                    user == null -> {
                        userInfoLayout.visibility = View.INVISIBLE
                    }

                    else -> {
                        userInfoLayout.visibility = View.VISIBLE
                        nameText.text = user.name
                        revenueText.text = "${user.score}"
                        updateNameColors(user)
                    }
                }
            }
        }
    }

    /**
     * Highlights the name and seat number when the occupant's uid equals the logged-in user's uid
     * from UserManager. Otherwise it restores the white name and the default number colour.
     */
    private fun updateNameColors(user: SeatDto.User?) {
        if (user?.uid == UserManager.getInstance().user?.uid) {
            nameText.setTextColor(resources.getColor(R.color.c_FAE87D_80))
            tagText.setTextColor(resources.getColor(R.color.c_FAE87D))
        } else {
            nameText.setTextColor(resources.getColor(R.color.white))
            tagText.setTextColor(resources.getColor(R.color.c_FFFFFF_60))
        }
    }

    /**
     * An empty seat 0 falls back to the anchor's avatar, which is null if setAnchor was never
     * called. An occupied video seat hides the audio views so only the video container remains. A
     * voice-only occupant gets the same URL loaded twice: once blurred as the full cover and once
     * circle-cropped into audioAvatar.
     */
    private fun renderUserAvatar(user: SeatDto.User?, seat: SeatDto.Seat) {
        val placeholder = R.drawable.bg_placeholder_rect
        when {
            user == null -> {
                when (seat.index) {
                    0 -> {
                        audioContainer.visibility = View.VISIBLE
                        soundWaveView.visibility = View.VISIBLE
                        audioAvatar.visibility = View.INVISIBLE
                        ImageLoader.Builder(context)
                            .error(placeholder)
                            .placeholder(placeholder)
                            .build().loadUrl(anchor?.avatar, avatarCover).also {
                                soundWaveView.setImageResource(R.drawable.shape_black_t80)
                            }
                    }

                    else -> {
                        audioContainer.visibility = View.INVISIBLE
                    }
                }
            }

            else -> {
                when {
                    seat.video() -> audioContainer.visibility = View.INVISIBLE
                    else -> {
                        audioContainer.visibility = View.VISIBLE
                        soundWaveView.visibility = View.INVISIBLE
                        audioAvatar.visibility = View.VISIBLE
                        ImageLoader.Builder(context)
                            .error(placeholder)
                            .blur(15, 8)
                            .placeholder(placeholder)
                            .build()
                            .loadUrl(user.avatar, avatarCover)
                            ImageLoader.Builder(context)
                            .placeholder(R.drawable.bg_placeholder_circle)
                                .error(R.drawable.ic_avatar_default)
                            .circleCrop()
                            .build()
                            .loadUrl(user.avatar, audioAvatar)
                    }
                }
            }
        }
    }

    /**
     * 渲染状态、用户信息和显示头像
     */
    private fun renderSeat(user: SeatDto.User?, seat: SeatDto.Seat) {
        renderSeatIcon(user, seat)
        renderUserInfo(user, seat)
        renderUserAvatar(user, seat)
    }

    /**
     * 重新渲染当前用户的状态、用户信息和头像
     */
    private fun renderSeatContent(user: SeatDto.User?, seat: SeatDto.Seat) {
        renderSeatIcon(user, seat)
        renderUserInfo(user, seat)
        renderUserAvatar(user, seat)
    }

    /**
     * 渲染麦位
     */
    fun setSeatDto(dto: SeatDto) {
        // The previous occupant comes from the stored copy, so the first call after construction
        // or reset always sees no previous user.
        val originalUser = seatDto?.user
        val originalSeat = seatDto?.seat
        val user = dto.user
        val seat = dto.seat
        // In video mode an update with no user on an already empty seat is dropped entirely:
        // nothing is rendered and seatDto is not updated.
        if (user == null && originalUser == null && videoMode) return
        // A user joining clears videoMode and redraws. A user leaving clears videoMode and also
        // removes the video view. Same uid and different uid both redraw with identical steps.
        // Empty to empty redraws only outside video mode. Every drawing branch dereferences
        // dto.seat with !!, so a dto without a seat throws NullPointerException.
        when {
            originalUser == null && user != null -> {
                videoMode = false
                renderSeat(user, seat!!)
            }

            originalUser != null && user == null -> {
                videoMode = false
                clearSeatContent(user, seat!!)
            }

            originalUser != null && user != null -> {
                if (originalUser.uid == user.uid) {
                    renderSeatContent(user, seat!!)
                } else {
                    renderSeat(user, seat!!)
                }
            }

            !videoMode -> {
                renderSeatContent(user, seat!!)
            }
        }
        // The update is stored only after drawing, so the branches above compare against the
        // previous update.
        updateSeatDto(dto)
    }


    /**
     * Copies field by field instead of keeping dto, reusing existing inner objects where present.
     * A null user, seat or operation in dto clears the stored one.
     */
    private fun updateSeatDto(dto: SeatDto) {
        if (seatDto == null) {
            seatDto = SeatDto()
        }
        seatDto?.run {
            val user = dto.user
            if (user == null) {
                this.user = null
            } else {
                if (this.user == null) {
                    this.user = SeatDto.User()
                }
                this.user?.run {
                    uid = user.uid
                    name = user.name
                    avatar = user.avatar
                    headwear = user.headwear
                    vipLevel = user.vipLevel
                    value = user.value
                    score = user.score
                }
            }
            val seat = dto.seat
            if (seat == null) {
                this.seat = null
            } else {
                if (this.seat == null) {
                    this.seat = SeatDto.Seat()
                }
                this.seat?.run {
                    index = seat.index
                    setMute(seat.mute())
                    setClose(seat.close())
                    setSofa(seat.sofa())
                    setVideo(seat.video())
                }
            }

            val operation = dto.operation
            if (operation == null) {
                this.operation = null
            } else {
                if (this.operation == null) {
                    this.operation = SeatDto.Operation()
                }
                this.operation?.run {
                    setMute(operation.mute())
                    setClose(operation.close())
                    setInvite(operation.invite())
                    setHangup(operation.hangup())
                    setSeat(operation.seat())
                }
            }
        }
    }

    /**
     * Unlike updateSeatDto, this keeps the caller's operation object itself. It does nothing until
     * setSeatDto has stored a seatDto.
     */
    fun setSeatDtoOperation(dto: SeatDto) {
        seatDto?.operation = dto.operation
    }

    /**
     * Speaking starts the mic wave on a video seat and the sound wave otherwise; nothing happens
     * while seatDto is null. Not speaking ticks both waves, but a tick acts only on a wave that is
     * animating.
     */
    fun setSpeaking(speaking: Boolean) {
        if (speaking) {
            seatDto?.run {
                if (this.seat.video()) {
                    startMicWave()
                } else {
                    startSoundWave()
                }
            }
        } else {
            // Sound is ticked first. If that stops the wave and zeroes waveTicks, tickMicWave
            // returns at its first check in the same call.
            tickSoundWave()
            tickMicWave()
        }
    }

    /**
     * This counter is shared by both waves. Each speaking report adds one. A silent report on a
     * running wave adds one while the count is below 3, and stops the wave and resets the count
     * once it is 3 or more. Example: one speaking report gives 1, two silent reports raise it to 2
     * and then 3, and the third silent report stops the wave. After five speaking reports, the
     * first silent one stops it.
     */
    private var waveTicks = 0
    private fun startMicWave() {
        waveTicks++
        if (!micWaveView.isAnimating) {
            // The animation is loaded and started only when not already running, so repeated
            // speaking reports just raise the counter.
            micWaveView.visibility = View.VISIBLE
            micWaveView.setAnimation("lottie/mic_waves.json")
            micWaveView.playAnimation()
        }
    }

    private fun tickMicWave() {
        if (waveTicks == 0) return
        if (!micWaveView.isAnimating) return
        if (waveTicks < 3) {
            waveTicks++
            return
        }
        if (micWaveView.isAnimating) {
            waveTicks = 0
            micWaveView.cancelAnimation()
            micWaveView.visibility = View.GONE
        }
    }

    private fun startSoundWave() {
        waveTicks++
        if (!soundWaveView.isAnimating) {
            soundWaveView.visibility = View.VISIBLE
            soundWaveView.setAnimation("sound_waves.json")
            soundWaveView.playAnimation()
        }
    }

    private fun tickSoundWave() {
        if (waveTicks == 0) return
        if (!soundWaveView.isAnimating) return
        if (waveTicks < 3) {
            waveTicks++
            return
        }
        if (soundWaveView.isAnimating) {
            waveTicks = 0
            soundWaveView.cancelAnimation()
            soundWaveView.visibility = View.GONE
        }
    }

    /**
     * Enabling swaps in videoView and hides the audio, info and state overlays until a later
     * setSeatDto or reset redraws them. Disabling only detaches the video view and leaves
     * videoMode set, so empty-seat updates keep being dropped.
     */
    fun setVideoMode(enable: Boolean, videoView: View?) {
        if (enable) {
            videoMode = true
            setVideoContent(enable, videoView)
            userInfoLayout.visibility = View.INVISIBLE
            audioContainer.visibility = View.INVISIBLE
            stateIcon.visibility = View.INVISIBLE
            stateText.visibility = View.INVISIBLE
        } else {
            if (videoContainer.childCount > 0) {
                videoContainer.removeAllViews()
            }
        }
    }


    /**
     * Keeps at most one child: any existing view is removed before the new one is added to fill
     * the container. Disabling only removes.
     */
    fun setVideoContent(enable: Boolean, videoView: View?) {
        when {
            enable -> {
                if (videoContainer.childCount > 0) {
                    videoContainer.removeAllViews()
                }
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                videoContainer.addView(videoView, params)
            }

            else -> {
                if (videoContainer.childCount > 0) {
                    videoContainer.removeAllViews()
                }
            }
        }
    }

    /**
     * Returns the single attached video view, or null when none is attached.
     */
    fun getVideoView(): View? =
        if (videoContainer.childCount > 0)
            videoContainer.getChildAt(0)
        else null

    fun isVideoMode(): Boolean = videoMode

    /**
     * The sound wave is cancelled and the video removed first. Then videoMode and the stored
     * seatDto are cleared, and the seat is redrawn through renderAnchorState(false).
     */
    fun reset() {
        soundWaveView.cancelAnimation()
        setVideoContent(false, null)
        videoMode = false
        seatDto = null
        renderAnchorState(false)
    }

    /**
     * Draws the seat as empty, then removes the video view so the departed user's stream no longer
     * shows.
     */
    private fun clearSeatContent(user: SeatDto.User?, seat: SeatDto.Seat) {
        renderSeatIcon(user, seat)
        renderUserInfo(user, seat)
        renderUserAvatar(user, seat)
        if (videoContainer.childCount > 0) {
            videoContainer.removeAllViews()
        }
    }
}
