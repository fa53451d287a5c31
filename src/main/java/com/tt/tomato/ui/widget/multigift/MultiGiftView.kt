/*
 * Draws queued gift animations on a transparent surface layered above the window. addMultiGift
 * sets a seat index for each guest on a background dispatcher, then addGift reuses a pooled
 * animation or builds a new one and queues it. A DrawThread is started in surfaceCreated and
 * stopped and joined in surfaceDestroyed. drawFrame locks a canvas, runs onDraw and posts the
 * frame. onDraw clears the frame, draws each running animation, and moves finished ones into the
 * pool, with giftList's monitor guarding both lists.
 */
package com.tt.tomato.ui.widget.multigift

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tt.im.util.LogUtils
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.data.im.payload.live.LiveGift
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.SeatLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class MultiGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), ISurfaceDrawer, SurfaceHolder.Callback {

    private var width: Int = 0
    private var height: Int = 0
    var videoSeat: List<SeatLocation>? = null
    var audeioSeat: List<SeatLocation>? = null
    /**
     * Caps how many finished animations are kept for reuse; any beyond six are dropped.
     */
    private val maxPoolSize = 6
    /**
     * Read only in addMultiGift, so setting it false stops new gifts while queued animations keep
     * drawing.
     */
    @Volatile var playAnim = true

    private val giftList by lazy { LinkedList<FrameAnimation>() }
    private val pool by lazy { LinkedList<FrameAnimation>() }
    private var drawThread: DrawThread? = null

    init {
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    private fun addGift(gift: LiveGift, isAudio: Boolean) = synchronized(giftList) {
        // A reused animation is reset with recycle before it gets its new gift and seats.
        val animation = if (pool.isEmpty()) GiftFrameAnimation(context) else pool.removeFirst().apply { recycle() }
        // The chosen seat list may still be null if the caller has not set it.
        animation.setGiftAndSeats(gift, if (isAudio) audeioSeat else videoSeat)
        giftList.add(animation)
    }

    override fun onDraw(canvas: Canvas) {
        // CLEAR wipes the last frame's pixels so the translucent surface shows through instead of
        // frames piling up.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        synchronized(giftList) {
            val iter = giftList.iterator()
            while (iter.hasNext()) {
                val an = iter.next()
                if (an.complete()) {
                    // Removing through the iterator keeps the loop valid while finished animations
                    // leave the list.
                    iter.remove()
                    if (pool.size < maxPoolSize) pool.add(an)
                    continue
                }

                // Passing the size every frame lets a change from surfaceChanged reach every
                // queued animation.
                an.onSizeChanged(width, height)
                an.drawIcons(canvas)
                an.drawCounts(canvas)
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Repeated callbacks with the same size change nothing.
        if (this.width == width && this.height == height) return
        this.width = width
        this.height = height

    }


    override fun surfaceCreated(holder: SurfaceHolder) {
        drawThread = DrawThread(this)
        drawThread?.start()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (drawThread != null) {
            // Stopping the thread and joining it means no frame is drawn after the surface is
            // gone.
            drawThread!!.setRunning(false)
            try {
                drawThread!!.join()
            } catch (e: InterruptedException) {
            }
        }
        drawThread = null
    }

    override fun drawFrame() {
        // When nothing is queued, no canvas is locked; the onDraw that removed the last finished
        // animation had already cleared the surface.
        if (giftList.isEmpty()) return
        var canvas: Canvas? = null
        try {
            // API 26 and later lock a hardware-accelerated canvas.
            canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                holder.lockHardwareCanvas()
            } else {
                holder.lockCanvas()
            }
            synchronized(holder) {
                if (canvas != null) {
                    onDraw(canvas)
                }
            }
        } finally {
            try {
                // Posting in finally releases the locked surface even if onDraw throws.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {

            }
        }
    }

    fun addMultiGift(
        lifecycleOwner: LifecycleOwner,
        gift: LiveGift?,
        dtos: List<SeatDto>,
        isAudio: Boolean
    ) {
        if (!playAnim || gift == null) return
        lifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // A gift with null guestInfos ends the work without queuing anything.
                    val giftUsers = gift.guestInfos ?: return@withContext
                    if (giftUsers.isNotEmpty()) {
                        // Match each guest to the seat of the same user
                        giftUsers.forEach { g ->
                            run {
                                // return@run stops scanning seats at the first matching uid, and a
                                // guest with no match keeps its current seatIndex.
                                dtos.forEach { d ->
                                    if (g.userId == d.user?.uid) {
                                        g.seatIndex = d.seat.index
                                        return@run
                                    }
                                }
                            }
                        }
                        // One animation is queued per gift, however many guests it has.
                        addGift(gift, isAudio)
                    }
                } catch (e: Exception) {
                    // Failures are logged and reported instead of ending the coroutine with an
                    // exception.
                    LogUtils.logError("MultiGiftView", e.toString())
                    FirebaseCrashUtil.recordException(e)
                }
            }
        }

    }
}
