/*
 * Animates a gift icon flying up from the bottom of the screen to each target seat, then shrinking
 * and fading there, while an "x<count>" label fades in and out. setGiftAndSeats builds one
 * PathStatus per guest, holding a start point and a seat-center end point. On each frame the
 * caller runs drawIcons and drawCounts. Only drawIcons advances the two counters: frameCounter
 * during the fly-in phase and remainingFadeOutFrames during the fade-out phase. drawCounts and
 * complete() only read them, and recycle() resets everything for reuse.
 */
package com.tt.tomato.ui.widget.multigift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import com.bumptech.glide.request.RequestOptions
import com.tt.tomato.data.im.payload.live.LiveGift
import com.tt.tomato.data.model.SeatLocation
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ScreenUtil

class GiftFrameAnimation(private val context: Context) : FrameAnimation {
    private var gift: LiveGift? = null
    private var seats: List<SeatLocation>? = null
    private var icon: Bitmap? = null
    private var iconWidth = 0
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Each entry is one guest whose seat was found, with its start point, end point and gift
     * count.
     */
    private var paths: MutableList<PathStatus>? = null
    /**
     * Fly-in frame index, raised by drawIcons from 0 to fadeOutFrames + 1.
     */
    private var frameCounter = 0
    /**
     * Fade-out countdown, set to fadeOutFrames by setGiftAndSeats and lowered by drawIcons to -1.
     */
    private var remainingFadeOutFrames = 0
    /**
     * Set by drawIcons before drawMovingIcon reads it to place each icon along its path.
     */
    private var progress = 0.0f
    private var textProgress = 0.0f
    private var currentScale = 1.0f
  
    private val frameRate = 60
    private val fadeInMillis = 333.0
    private val fadeOutMillis = 500.0

    private val bitmapPaint by lazy { Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) } }
    private val iconSize by lazy { DensityUtil.dpToPx(36) }
    /**
     * Keyframes: index 0 is the start value, 1 the peak at the end of the fly-in, and 2 the value
     * at the end of the fade-out; alphaKeys and textSizeKeys use the same layout.
     */
    private val scaleKeys by lazy { arrayOf(1.0, 2.0, 1.67) }
    private val alphaKeys by lazy { arrayOf(0, 255, 0) }
    /**
     * ceil(60 * 500 / 1000) = 30 frames, used as the length of both phases.
     */
    private val fadeOutFrames by lazy { Math.ceil(frameRate * fadeOutMillis / 1000.0).toInt() }
    /**
     * ceil(60 * 333 / 1000) = 20 frames, used only to time the label.
     */
    private val fadeInFrames by lazy { Math.ceil(frameRate * fadeInMillis / 1000.0).toInt() }
    private val textPaint by lazy {
        Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            color = Color.WHITE
            isAntiAlias = true
            typeface = Typeface.createFromAsset(context.assets, "fonts/rcb.ttf")
        }
    }
    private val textSizeKeys by lazy {
        arrayOf(
                0.0f,
                DensityUtil.spToPx(16).toFloat(),
                0.0f
        )
    }

    override fun setGiftAndSeats(gift: LiveGift?, seats: List<SeatLocation>?) {
        this.gift = gift
        this.seats = seats
        // frameCounter is reset only by recycle(), so a reused instance needs recycle() before
        // this call.
        this.remainingFadeOutFrames = this.fadeOutFrames
        this.screenWidth = ScreenUtil.getScreenWidth(this.context)
        this.screenHeight = ScreenUtil.getScreenHeight(this.context)
        val gift = this.gift
        if (gift != null) {
            val options = RequestOptions().override(this.iconSize, this.iconSize)
            // If no bitmap comes back, iconWidth stays 0 and drawIcons ends the animation at once.
            this.icon = ImageLoader.loadBitmapSyncWithOptions(this.context, gift!!.iconUrl, options)
            this.iconWidth = if (this.icon != null) this.icon!!.width else 0
            if (this.paths == null) {
                this.paths = ArrayList()
            } else {
                this.paths!!.clear()
            }

            val currentUser = UserManager.getInstance().user
            var uid: Long? = null
            if (currentUser != null) {
                uid = currentUser.uid
            }
            // guestInfos must be non-null, and each seatIndex must be a valid index into seats;
            // guests are skipped when seats is null.
            for (guestInfo in gift!!.guestInfos!!) {
                val seat = seats?.get(guestInfo.seatIndex)
                if (seat != null) {
                    val x = seat!!.x + seat!!.width / 2
                    val y = seat!!.y + seat!!.width / 2
                    // Gifts sent by the current user start from the right edge instead of the center
                    if (uid != null && uid == gift.user?.uid) {
                        this.paths!!.add(
                                PathStatus(
                                        this.screenWidth - DensityUtil.dpToPx(26),
                                        this.screenHeight,
                                        x,
                                        y,
                                        gift!!.count
                                )
                        )
                    } else {
                        this.paths!!.add(PathStatus(this.screenWidth / 2, this.screenHeight, x, y, gift!!.count))
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int) {
        if (this.screenWidth != w || this.screenHeight != h) {
            this.screenWidth = w
            this.screenHeight = h
            val currentUser = UserManager.getInstance().user
            var uid: Long? = null
            if (currentUser != null) {
                uid = currentUser.uid
            }
            if (this.paths != null) {
                for (pathStatus in this.paths!!) {
                    if (uid == this.gift?.user?.uid) {
                        pathStatus.fromX = this.screenWidth - DensityUtil.dpToPx(26)
                        pathStatus.fromY = this.screenHeight
                    } else {
                        pathStatus.fromX = this.screenWidth / 2
                        pathStatus.fromY = this.screenHeight
                    }
                }
            }
        }
    }

    override fun complete(): Boolean {
        // With 30-frame phases, this becomes true after 62 drawIcons calls (31 per phase), or at
        // once after drawIcons finds no icon or no path.
        return this.frameCounter > this.fadeOutFrames && this.remainingFadeOutFrames < 0
    }

    override fun recycle() {
        this.icon = null
        this.gift = null
        this.seats = null
        if (this.paths != null) {
            this.paths!!.clear()
        }
        this.frameCounter = 0
        this.remainingFadeOutFrames = 0
        this.iconWidth = 0
        this.progress = 0.0f
        this.currentScale = 1.0f
        this.textProgress = 0.0f
    }

    override fun drawIcons(canvas: Canvas) {
        if (this.icon != null && this.paths != null && !this.paths!!.isEmpty()) {
            canvas.save()
            // Fly-in: progress = frameCounter / 30; e.g. frame 15 gives alpha 127 and scale 1.5
            // while the icons move.
            if (this.frameCounter <= this.fadeOutFrames) {
                this.progress = this.frameCounter.toFloat() / this.fadeOutFrames.toFloat()
                this.bitmapPaint.alpha = ((this.alphaKeys[1] - this.alphaKeys[0]) * this.progress + this.alphaKeys[0]).toInt()
                this.currentScale = ((this.scaleKeys[1] - this.scaleKeys[0]) * this.progress + this.scaleKeys[0]).toFloat()
                canvas.scale(this.currentScale, this.currentScale)
                for (pathStatus in this.paths!!) {
                    this.drawMovingIcon(canvas, pathStatus, this.icon!!)
                }
                ++this.frameCounter
            } else if (this.remainingFadeOutFrames >= 0) {
                this.progress = this.remainingFadeOutFrames.toFloat() / this.fadeOutFrames.toFloat()
                this.bitmapPaint.alpha = ((this.alphaKeys[1] - this.alphaKeys[2]) * this.progress + this.alphaKeys[2]).toInt()
                this.currentScale = ((this.scaleKeys[1] - this.scaleKeys[2]) * this.progress + this.scaleKeys[2]).toFloat()
                canvas.scale(this.currentScale, this.currentScale)
                for (pathStatus in this.paths!!) {
                    this.drawIcon(canvas, pathStatus, this.icon!!)
                }
                --this.remainingFadeOutFrames
            }

            canvas.restore()
        } else {
            // Jumping to the end values makes complete() true, and drawCounts then matches none of
            // its branches.
            this.frameCounter = this.fadeOutFrames + 1
            this.remainingFadeOutFrames = -1
        }
    }

    /**
     * Outside the three counter windows below, no label is drawn.
     */
    override fun drawCounts(canvas: Canvas) {
        if (this.paths != null && !this.paths!!.isEmpty()) {
            // Label fade-in over fly-in frames 20 to 30; e.g. frame 25 gives alpha 127 at half of
            // the 16sp size.
            if (this.fadeInFrames <= this.frameCounter && this.frameCounter <= this.fadeOutFrames) {
                this.textProgress =
                    (this.frameCounter - this.fadeInFrames).toFloat() / (this.fadeOutFrames - this.fadeInFrames).toFloat()
                this.textPaint.alpha = ((this.alphaKeys[1] - this.alphaKeys[0]) * this.textProgress + this.alphaKeys[0]).toInt()
                this.textPaint.textSize = (this.textSizeKeys[1] - this.textSizeKeys[0]) * this.textProgress + this.textSizeKeys[0]
                for (pathStatus in this.paths!!) {
                    this.drawText(canvas, pathStatus, "x" + pathStatus.count)
                }
            } else if (this.frameCounter >= this.fadeOutFrames && this.fadeInFrames <= this.remainingFadeOutFrames && this.remainingFadeOutFrames <= this.fadeOutFrames) {
                this.textPaint.alpha = this.alphaKeys[1]
                this.textPaint.textSize = this.textSizeKeys[1]
                for (pathStatus in this.paths!!) {
                    this.drawText(canvas, pathStatus, "x" + pathStatus.count)
                }
            } else if (this.frameCounter >= this.fadeOutFrames && this.remainingFadeOutFrames >= 0 && this.remainingFadeOutFrames <= this.fadeInFrames) {
                this.textProgress = this.remainingFadeOutFrames.toFloat() / this.fadeInFrames.toFloat()
                this.textPaint.alpha = ((this.alphaKeys[1] - this.alphaKeys[2]) * this.textProgress + this.alphaKeys[2]).toInt()

                this.textPaint.textSize = (this.textSizeKeys[1] - this.textSizeKeys[2]) * this.textProgress + this.textSizeKeys[2]
                for (pathStatus in this.paths!!) {
                    this.drawText(canvas, pathStatus, "x" + pathStatus.count)
                }
            }
        }
    }

    private fun drawIcon(canvas: Canvas, pathStatus: PathStatus, icon: Bitmap) {
        val x = pathStatus.toX.toFloat()
        val y = pathStatus.toY.toFloat()
        // The canvas is scaled by s, so the canvas-space left edge (x - w * s / 2) / s lands at x
        // - w * s / 2 on screen, which centers the scaled icon on x. For example, x 500, w 100 and
        // s 2 give 200, and the icon is drawn from 400 to 600.
        canvas.drawBitmap(
                icon,
                (x - iconWidth.toFloat() * this.currentScale / 2.0f) / this.currentScale,
                (y - iconWidth.toFloat() * this.currentScale / 2.0f) / this.currentScale,
                this.bitmapPaint
        )
    }

    private fun drawMovingIcon(canvas: Canvas, pathStatus: PathStatus, icon: Bitmap) {
        // Example: from (540, 1920) to (200, 400) at progress 0.5, the icon is drawn at (370,
        // 1160).
        val x = ((pathStatus.toX - pathStatus.fromX) * this.progress + pathStatus.fromX).toInt()
        val y = ((pathStatus.toY - pathStatus.fromY) * this.progress + pathStatus.fromY).toInt()
        canvas.drawBitmap(
                icon,
                (x - iconWidth.toFloat() * this.currentScale / 2.0f) / this.currentScale,
                (y - iconWidth.toFloat() * this.currentScale / 2.0f) / this.currentScale,
                this.bitmapPaint
        )
    }

    private fun drawText(canvas: Canvas, pathStatus: PathStatus, text: String) {
        val x = pathStatus.toX.toFloat()
        val y = pathStatus.toY.toFloat()
        val textWidth = this.textPaint.measureText(text)
        val fontMetrics = this.textPaint.fontMetrics
        // The offset is (top + bottom) / 2 from the baseline, so y minus it centers the text on y.
        // Adding half the unscaled icon width then moves the text down to the icon's lower edge.
        val textOffset = fontMetrics.bottom - (fontMetrics.bottom - fontMetrics.top) / 2.0f
        canvas.drawText(text, x - textWidth / 2.0f, y - textOffset + iconWidth / 2, this.textPaint)
    }
}
