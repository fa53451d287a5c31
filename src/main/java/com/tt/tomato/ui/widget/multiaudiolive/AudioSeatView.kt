/*
 * Draws one seat of a multi-user voice room: an avatar, a state icon, a name, a score label and a
 * sound-wave animation, all looked up from a layout that is inflated again whenever the normal or
 * game layout is chosen. Server updates enter through setSeatDto, which compares the incoming
 * SeatDto with a private copy of the previous one to choose between binding a new user, clearing
 * the seat, or patching the same user, and then overwrites that copy. Seat 0 is treated as the
 * host seat, and seat 8 gets its own placeholder and label. The occupied flag set by occupy keeps
 * a locally shown user on screen through updates that carry no user, until markEmpty, reset, or an
 * update where a user joins or leaves clears it.
 */
package com.tt.tomato.ui.widget.multiaudiolive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.tt.tomato.R
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.SeatLocation
import com.tt.tomato.data.model.User
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.AvatarView
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater

class AudioSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val index: Int = -1
) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * Reports where the avatar sits in window coordinates, plus its width. If the avatar view is
     * missing, x, y and width are all 0.
     */
    fun getSeatLocation(): SeatLocation {
        val out = intArrayOf(0, 0)
        avatarView?.getLocationInWindow(out)
        return SeatLocation(index, out[0], out[1], avatarView?.width ?: 0)
    }

    private var hostUser: UserBase? = null
    /**
     * Stores the host so that setEmptyState can draw it later. Only seat 0 redraws right away, in
     * the non-linked state with no overlay.
     */
    fun setHostAvater(host: UserBase?) {
        this.hostUser = host
        if (index == 0) {
            setEmptyState(true)
        }
    }

    private var avatarView: AvatarView? = null
    private var stateIcon: AppCompatImageView? = null
    private var soundView: LottieAnimationView? = null
    private var nameView: AppCompatTextView? = null
    private var revenueView: AppCompatTextView? = null
    private var seatRevenueOverlay: View? = null
    /**
     * A private copy owned by this view. Callers read it through seatDto, and setSeatDto uses it
     * as the "old" side of its comparison.
     */
    private var _seatDTO: SeatDto? = null
    val seatDto get() = _seatDTO
    /**
     * Lazy, but index is a constructor val, so the choice is fixed per instance. For example,
     * index 8 uses icon_audio_seat_8 and index 3 uses the default.
     */
    private val placeHolderRes by lazy {
        if (index == 8) {
            R.drawable.icon_audio_seat_8
        } else {
            R.drawable.icon_audio_seat_default
        }
    }
    /**
     * Picks which layout initViews inflates.
     */
    private var gameMode = false
    /**
     * Set only by occupy. While it is true, an update with no user in either the old or new DTO
     * leaves the displayed user untouched.
     */
    private var occupied = false
    private var clickListener: OnSeatClickListener? = null

    init {
        // Lets children such as the sound-wave animation draw outside this seat's bounds.
        clipChildren = false
        setWillNotDraw(false)
        initViews()
        // Starts every seat in the open placeholder state, including seat 0, until host or seat
        // data arrives.
        updateSeatStatus(null)
        // Passes the stored copy as it stands at click time, which can be null before the first
        // setSeatDto or after reset.
        setOnClickListener {
            clickListener?.onSeatClick(index, _seatDTO)
        }
    }

    fun setOnSeatClickListener(listener: OnSeatClickListener) {
        this.clickListener = listener
    }

    /**
     * Decides the redraw from the user transition. For example, null to A binds A, A to null
     * clears the seat, A to A patches it, and A to B rebinds. Every branch that has a user assumes
     * dto.seat is non-null.
     */
    fun setSeatDto(dto: SeatDto) {
        val oldUser = _seatDTO?.user
        val oldSeat = _seatDTO?.seat
        val newUser = dto.user
        val newSeat = dto.seat
        //有人上麦不需要处理动画
        if (oldUser == null && newUser != null) {
            //不播放
            occupied = false
            bindUser(newUser, newSeat!!)
        } else if (oldUser != null && newUser == null) {
            occupied = false
            updateSeatState(newSeat!!)
        } else if (oldUser != null && newUser != null) {
            if (oldUser.uid == newUser.uid) {
                updateUser(oldUser, newUser, newSeat!!)
            } else {
                bindUser(newUser, newSeat!!)
            }
        } else {
            // Both old and new have no user. Only a seat that is not locally occupied and is not
            // the host seat is redrawn from the seat flags.
            if (!occupied) {
                if (index != 0) {
                    updateSeatStatus(newSeat)
                }

            }

        }
        // Must run after the comparison above, because it overwrites the old values that the
        // comparison reads.
        copySeatDto(dto)
    }

    /**
     * Reuses the existing user, seat and operation objects and overwrites their fields in place,
     * creating each one only when it is missing. A null part in the input nulls the stored part.
     */
    private fun copySeatDto(seatDto: SeatDto) {
        //提供一个新对象避免混淆
        if (_seatDTO == null) {
            _seatDTO = SeatDto()
        }
        val user = seatDto.user
        if (user == null) {
            _seatDTO?.user = null
        } else {
            if (_seatDTO?.user == null) {
                _seatDTO?.user = SeatDto.User()
            }
            _seatDTO?.user?.also {
                it.uid = user.uid
                it.name = user.name
                it.avatar = user.avatar
                it.headwear = user.headwear
                it.vipLevel = user.vipLevel
                it.value = user.value
                it.score = user.score
            }
        }
        val seat = seatDto.seat
        if (seat == null) {
            _seatDTO?.seat = null
        } else {
            if (_seatDTO?.seat == null) {
                _seatDTO?.seat = SeatDto.Seat()
            }
            _seatDTO?.seat?.also {
                it.index = seat.index
                it.setMute(seat.mute())
                it.setClose(seat.close())
                it.setSofa(seat.sofa())
                it.setVideo(seat.video())
            }
        }
        val operation = seatDto.operation
        if (operation == null) {
            _seatDTO?.operation = null
        } else {
            if (_seatDTO?.operation == null) {
                _seatDTO?.operation = SeatDto.Operation()
            }
            _seatDTO?.operation?.also {
                it.setMute(operation.mute())
                it.setClose(operation.close())
                it.setInvite(operation.invite())
                it.setHangup(operation.hangup())
                it.setSeat(operation.seat())
            }
        }
    }

    /**
     * Draws a seat with no user. When the seat is closed, the lock icon wins even if it is also
     * muted. For example, index 3 is labelled "Mic3", and an open seat 8 is labelled "Special
     * Seat". It always hides the score and refreshes the wave animation.
     */
    private fun updateSeatStatus(seat: SeatDto.Seat?) {
        if (seat != null && (seat.close() || seat.mute())) {
            when {
                seat.close() -> stateIcon?.setImageResource(R.drawable.tint_line_lock)
                seat.mute() -> stateIcon?.setImageResource(R.drawable.tint_line_mute)
            }
            avatarView?.setAvatarResource(R.drawable.shape_round_stroke_black_t10)
            avatarView?.setOverlayVisibility(View.INVISIBLE)
            stateIcon?.isVisible = true
            nameView?.text = "Mic${index}"
        } else {
            stateIcon?.isInvisible = true
            avatarView?.setOverlayVisibility(View.INVISIBLE)
            avatarView?.setAvatarResource(placeHolderRes)
            if (index==8){
                nameView?.text = "Special Seat"
            }else{
                nameView?.text = "Mic${index}"
            }

        }
        nameView?.setTextColor(resources.getColor(R.color.white_50))
        revenueView?.isInvisible = true
        seatRevenueOverlay?.isInvisible = true
        updateSoundAnimation()
    }

    //更新麦位状态（关闭锁麦）
    private fun updateSeatState(seat: SeatDto.Seat?) {
        if (index == 0) {//房主
            setEmptyState(false)
        } else {
            updateSeatStatus(seat)//普通麦位
        }
    }

    /**
     * Full redraw for a newly seated user. The score is shown in compact form via NumberFormater,
     * and mute state is applied last so the overlay and icon match the seat.
     */
    private fun bindUser(user: SeatDto.User, seat: SeatDto.Seat) {
        avatarView?.setAvatarWithPlaceholder(user.headwear, user.avatar, placeHolderRes)
        avatarView?.setOverlayVisibility(View.INVISIBLE)
        nameView?.text = user.name
        applyNameColor(user)
        if (index == 0) {
            setHostIcon()
        }
        revenueView?.isVisible = true
        seatRevenueOverlay?.isVisible = true
        revenueView?.text = NumberFormater.formatCompactDecimal(user.score)
        updateMute(user, seat)
    }

    /**
     * Compares old with new field by field and redraws the avatar, name or score from the new
     * user. Mute is refreshed on every call regardless of which field differs.
     */
    private fun updateUser(oldUser: SeatDto.User, newUser: SeatDto.User, seat: SeatDto.Seat) {
        if (oldUser.avatar != newUser.avatar || oldUser.headwear != newUser.headwear) {
            //更新头像
            avatarView?.setAvatarWithPlaceholder(
                newUser.headwear,
                newUser.avatar,
                placeHolderRes
            )
        } else if (oldUser.name != newUser.name) {
            //更新昵称
            nameView?.text = newUser.name
        } else if (oldUser.score != newUser.score) {
            //更新用户贡献值
            revenueView?.isVisible = true
            seatRevenueOverlay?.isVisible = true
            revenueView?.text = NumberFormater.formatCompactDecimal(newUser.score)
        }
        updateMute(newUser, seat)
    }

    private fun applyNameColor(user: SeatDto.User?) {
        //根据用户填写不同的颜色
        val newUserUid = user?.uid
        // The seated user is highlighted in c_FAE87D when their uid matches the logged-in user's
        // uid. Everyone else gets white.
        val currentUserUid = UserManager.getInstance().user?.uid
        if (newUserUid == currentUserUid) {
            nameView?.setTextColor(resources.getColor(R.color.c_FAE87D))
        } else {
            nameView?.setTextColor(resources.getColor(R.color.c_FFFFFF))
        }
    }

    private fun setHostIcon() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_audio_seat_host)
        // The host badge is sized to 12dp square with 4dp padding, and placed at the end of the
        // name.
        val wh = DensityUtil.dpToPx(12)
        drawable?.setBounds(0, 0, wh, wh)
        nameView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        nameView?.compoundDrawablePadding = DensityUtil.dpToPx(4)
    }

    private fun updateMute(user: SeatDto.User?, seat: SeatDto.Seat) {
        if (user == null) {
            updateSeatStatus(seat)
        } else {
            if (seat.mute()) {
                avatarView?.setOverlayVisibility(View.VISIBLE)
                stateIcon?.isVisible = true
                stateIcon?.setImageResource(R.drawable.tint_line_mute)
            } else {
                avatarView?.setOverlayVisibility(View.INVISIBLE)
                stateIcon?.isInvisible = true
            }
        }
    }

    /**
     * Used only for seat 0. Passing true shows the host with no overlay. Passing false shows the
     * link icon and the overlay. Either way, the host's avatar and name are drawn if a host was
     * set through setHostAvater.
     */
    private fun setEmptyState(empty: Boolean) {
        if (empty) {
            stateIcon?.isInvisible = true
            avatarView?.setOverlayVisibility(View.INVISIBLE)
        } else {
            stateIcon?.isVisible = true
            stateIcon?.setImageResource(R.drawable.tint_line_link)
            avatarView?.setOverlayVisibility(View.VISIBLE)
        }
        hostUser?.apply {
            avatarView?.setAvatarWithPlaceholder(this.headwear, this.avatar, placeHolderRes)
            nameView?.text = this.name
            nameView?.setTextColor(resources.getColor(R.color.white))
            setHostIcon()
        }
        revenueView?.isInvisible = true
        seatRevenueOverlay?.isInvisible = true
        updateSoundAnimation()
    }

    /**
     * 设置麦上话筒波动效果
     */
    private var tick = 0
    /**
     * Each call bumps tick, even when an animation is already playing. It loads and starts
     * sound_waves.json only if nothing is animating.
     */
    fun startSoundWave(other: Boolean) {
        tick++
        val animation = soundView
        if (animation != null && !animation.isAnimating) {
            soundView?.isVisible = true
            soundView?.setAnimation("sound_waves.json")
            soundView?.playAnimation()
        }
    }

    /**
     * Stops the wave after a few refreshes. For example, after one start tick is 1, the next calls
     * raise it to 2 and then 3, and the call that finds tick at 3 or more cancels and hides the
     * wave, then resets tick to 0. If the wave is not playing, it returns and leaves tick as it
     * is.
     */
    fun updateSoundAnimation() {
        if (tick != 0) {
            val animation = soundView
            if (animation != null && !animation.isAnimating) {
                return
            }
            if (tick >= 3) {
                //停止动画
                val animation2 = soundView
                if (animation2 != null && animation2.isAnimating) {
                    tick = 0
                    soundView?.cancelAnimation()
                    soundView?.isGone = true
                }
            } else {
                tick++
            }
        }
    }

    fun markEmpty() {
        occupied = false
    }


    /**
     * Clears the stored copy, so the next setSeatDto sees no old user. The host seat keeps
     * whatever it currently shows.
     */
    fun reset() {
        soundView?.cancelAnimation()
        soundView?.isInvisible = true
        occupied = false
        _seatDTO = null
        if (index != 0) {
            updateSeatStatus(null)
        }
    }

    /**
     * Shows a user locally before server data confirms it. The mute overlay follows the stored
     * seat, if there is one. A null user ends in reset, so occupied is false again afterwards.
     */
    fun occupy(user: User?) {
        occupied = true
        user?.also {
            avatarView?.setAvatarAndPendant(it.avatar, it.headwear, it.vipLevel)
            nameView?.text = it.name
            nameView?.setTextColor(resources.getColor(R.color.white))
            _seatDTO?.also {
                if (it.seat?.mute() == true) {
                    avatarView?.setOverlayVisibility(View.VISIBLE)
                    stateIcon?.isVisible = true
                } else {
                    avatarView?.setOverlayVisibility(View.INVISIBLE)
                    stateIcon?.isInvisible = true
                }
            }
        }
        if (user == null) {
            reset()
        }
    }

    fun setAvatarFrame(svga: String?) {
        avatarView?.loadGifAvatar(svga)
    }

    fun useNormalLayout() {
        gameMode = false
        initViews()
    }

    fun useGameLayout() {
        gameMode = true
        initViews()
    }

    fun isOccupied(): Boolean {
        return occupied
    }

    /**
     * Refreshes the wave against the previous sound view before it is removed. The attaching
     * inflate returns this view, so the lookups search the freshly inflated children. Any state
     * drawn earlier is lost until the next update redraws it.
     */
    private fun initViews() {
        updateSoundAnimation()
        removeAllViews()
        val view = if (gameMode) {
            inflate(context, R.layout.audio_seat_game, this)
        } else {
            inflate(context, R.layout.audio_seat, this)
        }
        avatarView = view.findViewById(R.id.audio_seat_avatar)
        stateIcon = view.findViewById(R.id.audio_seat_state)
        soundView = view.findViewById(R.id.audio_seat_sound)
        nameView = view.findViewById(R.id.audio_seat_name)

        val revenue = view.findViewById<AppCompatTextView>(R.id.audio_seat_revenue)
        // Tapping the score calls the long-click callback, not onSeatClick.
        revenue.setOnClickListener {
            clickListener?.onSeatLongClick(index, _seatDTO)
        }
        revenueView = revenue
        // The revenue overlay exists only in the game layout. In normal mode it stays null, so
        // every seatRevenueOverlay call does nothing.
        if (gameMode) {
            seatRevenueOverlay = view.findViewById<View>(R.id.v_seat_revenue).apply {
                setOnClickListener {
                    clickListener?.onSeatLongClick(index, _seatDTO)
                }
            }
        } else {
            seatRevenueOverlay = null
        }
    }

    private var emoticonView: AppCompatImageView? = null
    /**
     * Declared after the init block, so this and tick are assigned only after init has run.
     * Nothing in init may rely on them beyond their default values.
     */
    private val hideEmoticon = Runnable { emoticonView?.visibility = View.GONE }

    /**
     * Shows the sticker the seated user sent (its image url) over the seat for three seconds.
     */
    fun showEmoticon(url: String?) {
        // initViews removes every child, so the overlay is added again when it was taken away.
        val view = emoticonView?.takeIf { it.parent == this } ?: AppCompatImageView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            emoticonView = it
        }
        view.visibility = View.VISIBLE
        ImageLoader.Builder(context).build().loadUrl(url, view)
        // Dropping the pending hide first means a second sticker within the three seconds gets its
        // own full three seconds.
        removeCallbacks(hideEmoticon)
        postDelayed(hideEmoticon, 3000)
    }

    /**
     * Always uses the default placeholder, whatever the index, and adds the same host badge as
     * setHostIcon, but only on seat 0.
     */
    fun setSettingHost(user: UserBase) {
        avatarView?.setAvatarWithPlaceholder(
            user.headwear,
            user.avatar,
            R.drawable.icon_audio_seat_default
        )
        nameView?.text = user.name
        nameView?.setTextColor(resources.getColor(R.color.white))
        if (index==0){
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_audio_seat_host)
            val wh = DensityUtil.dpToPx(12)
            drawable?.setBounds(0, 0, wh, wh)
            nameView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            nameView?.compoundDrawablePadding = DensityUtil.dpToPx(4)
        }
    }
}
