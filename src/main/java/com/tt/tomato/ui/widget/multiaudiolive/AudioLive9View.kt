/*
 * Lays out nine audio seat views in two arrangements and forwards their clicks to one outside
 * listener. Construction builds the seats and places them in the horizontal arrangement.
 * setVertical and setHorizontal detach every view, resize the seats and place them again. Data
 * given to setSeatDtos is kept in seatDtos so it can be reapplied after each rearrangement,
 * because placement calls reset on every seat.
 */
package com.tt.tomato.ui.widget.multiaudiolive

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.SeatLocation
import com.tt.tomato.data.model.UserBase
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ScreenUtil

class AudioLive9View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var vertical = false
    /**
     * Screen width is read once at construction, and seat widths come from it rather than from
     * this view's measured width.
     */
    private var totalWidth = 0
    private var seatSpacing = 0
    private val seatDtos: MutableList<SeatDto> = ArrayList()
    val seatViews: MutableList<AudioSeatView> = ArrayList()
    private var topRow: LinearLayoutCompat
    /**
     * Holds seats 5 to 8, as a row in the horizontal arrangement and as a column in the vertical
     * one.
     */
    private var bottomRow: LinearLayoutCompat
    val onSeatClickListener: OnSeatClickListener?
        get() = seatClickListener
    private var seatClickListener: OnSeatClickListener? = null

    init {
        setClipChildren(false)
        setWillNotDraw(false)
        setOrientation(VERTICAL)
        totalWidth = ScreenUtil.getScreenWidth(context)
        seatSpacing = DensityUtil.dpToPx(8)
        topRow = LinearLayoutCompat(context)
        topRow.setOrientation(HORIZONTAL)
        topRow.setClipChildren(false)
        topRow.setWillNotDraw(false)
        bottomRow = LinearLayoutCompat(context)
        bottomRow.setOrientation(HORIZONTAL)
        bottomRow.setClipChildren(false)
        bottomRow.setWillNotDraw(false)
        this.createSeatViews()
    }

    /**
     * With a 1080 px screen and 24 px spacing, vertical gives 1080 / 5 = 216, so five seats fill
     * the top row. Horizontal gives (1080 - 48) / 4 = 258, so four seats plus the row's 24 px left
     * margin take 1056 px.
     */
    fun getSeatViewWidth(): Int = if (vertical) totalWidth / 5 else (totalWidth - 2 * seatSpacing) / 4

    fun getSeatLocation(): List<SeatLocation> = seatViews.map { it.getSeatLocation() }

    fun setOnSeatClickListener(listener: OnSeatClickListener) {
        seatClickListener = listener
    }

    fun setSeatDtos(dtos: List<SeatDto>?) {
        // Null or empty input keeps the previous data. Entries past the ninth are stored but not
        // shown, and seats with no entry keep their current data.
        if (dtos.isNullOrEmpty()) return
        seatDtos.clear()
        seatDtos.addAll(dtos)
        val size = seatViews.size
        for (i in 0 until size) {
            dtos.getOrNull(i)?.let {
                seatViews[i].setSeatDto(it)
            }
        }
    }

    fun bindHostUser() {
        val user = UserManager.getInstance().user
        // Only seat 0 is filled, with the signed-in user's name, avatar and headwear copied into a
        // new UserBase.
        seatViews[0].setSettingHost(UserBase().apply {
            name = user.name
            avatar = user.avatar
            headwear = user.headwear
        })
    }

    fun setHorizontal() {
        if (!vertical) return
        vertical = false
        topRow.dividerDrawable = null
        bottomRow.orientation = HORIZONTAL
        relayoutSeats()
    }

    fun setVertical() {
        if (vertical) return
        vertical = true
        bottomRow.orientation = VERTICAL
        relayoutSeats()
    }

    private fun relayoutSeats() {
        // Every view is detached first, because addView throws for a view that still has a parent.
        if (topRow.childCount != 0) topRow.removeAllViews()
        if (bottomRow.childCount != 0) bottomRow.removeAllViews()
        if (this.childCount != 0) this.removeAllViews()
        val seatWidth = getSeatViewWidth()
        seatViews.forEachIndexed { index, seatView ->
            val params = seatView.layoutParams as? LinearLayoutCompat.LayoutParams
            if (params != null) {
                params.width = seatWidth
                if (index == 0) {
                    // Seat 0 is centered only in the horizontal arrangement, where it sits alone
                    // in its own row.
                    params.gravity = if (vertical) Gravity.NO_GRAVITY else Gravity.CENTER_HORIZONTAL
                }
            }
            if (vertical) seatView.useGameLayout() else seatView.useNormalLayout()
        }
        this.distributeSeatsToRows()
        val size = seatViews.size
        for (i in 0 until size) {
            // Data is reapplied because distributeSeatsToRows has just called reset on every seat.
            seatDtos.getOrNull(i)?.let {
                seatViews[i].setSeatDto(it)
            }
        }
    }

    private fun distributeSeatsToRows() {
        seatViews.forEachIndexed { i, seatView ->
            seatView.reset()
            // When horizontal, seat 0 gets its own row above topRow; when vertical, it leads
            // topRow. The order of addView calls sets seat order within a row.
            if (i == 0) {
                if (vertical) topRow.addView(seatView) else this.addView(seatView)
            } else if (i in 1..4) {
                topRow.addView(seatView)
            } else {
                bottomRow.addView(seatView)
            }
        }
        // When vertical, bottomRow is a column pinned to the right edge, under a top row of five
        // seats.
        if (vertical) {
            val topParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.addView(topRow, topParams)
            val bottomParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomParams.gravity = Gravity.END
            this.addView(bottomRow, bottomParams)
        } else {
            val topParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // When horizontal, both rows are indented by seatSpacing, and the bottom row gets a 10
            // dp margin below it.
            topParams.leftMargin = seatSpacing
            this.addView(topRow, topParams)
            val bottomParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomParams.leftMargin = seatSpacing
            bottomParams.bottomMargin = DensityUtil.dpToPx(10)
            this.addView(bottomRow, bottomParams)
        }
    }

    private fun createSeatViews() {
        val seatWidth = getSeatViewWidth()
        // Builds nine seats, each constructed with its own index i.
        for (i in 0..8) {
            val seatView = AudioSeatView(context, null, 0, i).apply {
                setOnSeatClickListener(object : OnSeatClickListener {
                    override fun onSeatClick(seatIndex: Int, seatDto: SeatDto?) {
                        // The listener is read at click time, so it may be set after construction.
                        // If none is set, clicks are dropped.
                        this@AudioLive9View.seatClickListener?.onSeatClick(seatIndex, seatDto)
                    }

                    override fun onSeatLongClick(seatIndex: Int, seatDto: SeatDto?) {
                        this@AudioLive9View.seatClickListener?.onSeatLongClick(seatIndex, seatDto)
                    }
                })
                // This method runs only from init, while vertical is still false, so the normal
                // layout and a centered seat 0 are what apply.
                if (vertical) this.useGameLayout() else this.useNormalLayout()
                val params: LayoutParams
                if (vertical) {
                    this.layoutParams = LayoutParams(seatWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    params = LayoutParams(seatWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    if (i == 0) {
                        params.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    this.layoutParams = params
                }
            }
            seatViews.add(seatView)
        }
        this.distributeSeatsToRows()
    }
}
