/*
 * Arranges seat views for a multi-guest live room in a square FrameLayout: either six seats (one
 * large 2x2 seat with five around it) or a 3x3 grid of nine. Seats are created in index order and
 * sized from a third of the screen width. layoutSeats places them by margins, and each seat
 * forwards its clicks to one listener set from outside. The data setters match callers' lists to
 * seats by position, and setSeatLayout grows or trims the seat list and then lays it out again.
 */
package com.tt.tomato.ui.widget.multiguestlive

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tt.tomato.data.im.payload.room.MultiGuestLiveOperate
import com.tt.tomato.data.im.payload.room.RoomOperate
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.SeatLocation
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.ui.widget.multiaudiolive.OnSeatClickListener
import com.tt.tomato.util.ScreenUtil

class GuestLiveView : FrameLayout {

    /**
     * Ordered by seat index, and that index decides both where a seat is placed and which list
     * element each setter gives it.
     */
    private val seatViews: MutableList<SeatView> = mutableListOf()
    /**
     * Fixed at construction: on a screen 1080 px wide each cell is 360 px, so the large six-seat
     * first seat is 720x720.
     */
    private val seatSize: Int
    private var seatClickListener: OnSeatClickListener? = null
    private var seatLayout = LAYOUT_6

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        seatSize = ScreenUtil.getScreenWidth(context) / 3
        // seatSize is already set here, and layoutSeats runs before addView, so each view is added
        // with its layout params in place.
        repeat(seatLayout) { seatViews.add(createSeatView(context, it)) }
        layoutSeats()
        seatViews.forEach { addView(it) }
    }

    private fun createSeatView(context: Context, index: Int): SeatView {
        return SeatView(context, null, 0, index).apply {
            setOnSeatClickListener(object : OnSeatClickListener {
                override fun onSeatClick(seat: Int, dto: SeatDto?) {
                    // The listener is read at click time, so one set after construction still gets
                    // events from every seat, including seats added later.
                    seatClickListener?.onSeatClick(seat, dto)
                }

                override fun onSeatLongClick(seat: Int, dto: SeatDto?) {
                    seatClickListener?.onSeatLongClick(seat, dto)
                }
            })
        }
    }

    private fun layoutSeats() {
        seatViews.forEachIndexed { index, item ->
            val params = if (seatLayout == LAYOUT_6) {
                // The first seat fills a 2x2 cell; the others run down the right column and along the bottom row.
                if (index == 0) {
                    FrameLayout.LayoutParams(seatSize * 2, seatSize * 2)
                } else {
                    FrameLayout.LayoutParams(seatSize, seatSize).apply {
                        // Pairs are column and row; for example, seat 4 gets (1, 2), so its left
                        // margin is seatSize and its top margin is 2 * seatSize.
                        val (xMargin, yMargin) = when (index) {
                            1 -> 2 to 0
                            2 -> 2 to 1
                            3 -> 2 to 2
                            4 -> 1 to 2
                            5 -> 0 to 2
                            else -> 0 to 0
                        }
                        this.leftMargin = xMargin * seatSize
                        this.topMargin = yMargin * seatSize
                    }
                }
            } else {
                // Plain 3x3 grid.
                FrameLayout.LayoutParams(seatSize, seatSize).apply {
                    // For example, index 7 gets a top margin of 2 * seatSize and a left margin of
                    // 1 * seatSize, the middle of the bottom row.
                    if (index >= 6) {
                        this.topMargin = seatSize * 2
                        this.leftMargin = (index - 6) * seatSize
                    } else if (index >= 3) {
                        this.topMargin = seatSize
                        this.leftMargin = (index - 3) * seatSize
                    } else {
                        this.leftMargin = index * seatSize
                    }
                }
            }
            item.layoutParams = params
        }
    }

    fun getSeatLocation(): List<SeatLocation> {
        return seatViews.map { it.seatLocation }
    }

    fun getSeatViews(): List<SeatView> {
        return seatViews
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is measured with the width spec, keeping the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setAnchor(anchor: UserBase?) {
        anchor?.let {
            // Seat 0 holds the anchor; a null anchor leaves it as it was.
            seatViews[0].setAnchor(it)
        }
    }

    fun setOnSeatClickListener(listener: OnSeatClickListener) {
        this.seatClickListener = listener
    }

    fun setOperations(operates: List<RoomOperate>?) {
        if (!operates.isNullOrEmpty()) {
            // Elements are read by seat index, so the list must hold at least one entry per seat.
            repeat(seatViews.size) {
                val operate: MultiGuestLiveOperate = operates[it].operate
                val operation = SeatDto.Operation().apply {
                    setClose(operate.close())
                    setHangup(operate.hangup())
                    setInvite(operate.invite())
                    setMute(operate.mute())
                    setSeat(operate.seat())
                }
                // A seat whose seatDto is null gets no operation, and nothing is kept for later.
                seatViews[it].seatDto?.operation = operation
            }
        }
    }

    fun setSeatDtoOperations(dtos: List<SeatDto>?) {
        if (!dtos.isNullOrEmpty()) {
            // As in setOperations, dtos must have an entry for every seat.
            repeat(seatViews.size) {
                seatViews[it].apply {
                    setSeatDtoOperation(dtos[it])
                }
            }
        }
    }

    fun setSeatDtos(seatDtos: List<SeatDto>?) {
        if (!seatDtos.isNullOrEmpty()) {
            repeat(seatViews.size) { i ->
                seatDtos.getOrNull(i)?.let {
                    seatViews[i].setSeatDto(it)
                }
            }
        }
    }

    fun setSeatLayout(layoutNumber: Int) {
        // Passing the current value does nothing; any value other than the two constants is stored
        // but changes no views.
        if (layoutNumber != seatLayout) {
            seatLayout = layoutNumber
            when (layoutNumber) {
                LAYOUT_6 -> {
                    if (seatViews.size > LAYOUT_6) {
                        repeat(seatViews.size - LAYOUT_6) {
                            // Removes the views at index 6 and above from the layout before the
                            // list is trimmed, so the list and the children stay in step.
                            removeView(seatViews[it + LAYOUT_6])
                        }
                        seatViews.subList(LAYOUT_6, seatViews.size).clear()
                    }
                    layoutSeats()
                }

                LAYOUT_9 -> {
                    if (seatViews.size < LAYOUT_9) {
                        for (index in seatViews.size until LAYOUT_9) {
                            seatViews.add(createSeatView(context, index))
                        }
                        layoutSeats()
                        // New seats get indices 6 to 8, and only views without a parent are added,
                        // so existing seats are not added twice.
                        seatViews.forEach { view -> if (view.parent == null) addView(view) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These values are also seat counts: the number of seats created and the limits for
         * growing or trimming the list.
         */
        const val LAYOUT_9 = 9
        const val LAYOUT_6 = 6
    }


}
