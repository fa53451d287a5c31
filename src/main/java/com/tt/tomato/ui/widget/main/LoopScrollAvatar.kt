/*
 * Shows three avatars (small left, full-size centre, small right) and on a timer shifts them one
 * slot left, fading the leftmost out and bringing a new one in from the right, so images cycle
 * like a carousel. Each avatar's image is taken from imageUrls by index, falling back to
 * defaultResIds, and the index wraps at defaultResIds.size. setDefaultRes builds the first three
 * views. start then drives LoopHandler, which on each message runs startAnimMove and queues the
 * next message until stop clears the queue. ImageViews are pooled: a view leaving on the left is
 * reset and returned to avatarViews for the next placeAvatar.
 */
package com.tt.tomato.ui.widget.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DensityUtil
import java.lang.ref.WeakReference

class LoopScrollAvatar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // 动画时间
    private val moveDuration: Long = 700
    // 循环间隔
    private val cycleInterval: Long = 1000
    // 最小化缩放
    private val minScale: Float = 0.83f
    // 默认图片ID
    private val defaultResIds: MutableList<Int> = mutableListOf()
    private val imageUrls: MutableList<String> = mutableListOf()
    /**
     * Position in the shared cycle; placeAvatar reads it and then advances it by one, wrapping at
     * defaultResIds.size.
     */
    private var currentIndex: Int = 0
    private var offsetX: Float = 0f // 值是 赋值时一实时计算
    private val avatarSize: Int = DensityUtil.dpToPx(28)
    private var running: Boolean = false
    /**
     * Created on first use by start or stop; message code 111 is the only one sent to it.
     */
    private val handler: LoopHandler by lazy { LoopHandler(this) }

    /**
     * Holds the view through a WeakReference so a pending delayed message does not keep a detached
     * view alive; each message plays one step and re-arms the loop, which ends once the context is
     * no longer a live Activity.
     */
    class LoopHandler() : Handler() {
        private var avatarRef: WeakReference<LoopScrollAvatar>? = null

        constructor(loopScrollAvatar: LoopScrollAvatar) : this() {
            avatarRef = WeakReference(loopScrollAvatar)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            avatarRef?.get()?.let {
                val activity: Activity? = it.context as? Activity
                if ((activity != null)&&!activity.isDestroyed) {
                    it.startAnimMove()
                    it.scheduleNext()
                }
            }
        }
    }

    // 头像视图列表，共4个
    private val avatarViews: MutableList<ImageView> = mutableListOf(createImageView(), createImageView(), createImageView(), createImageView())

    private fun createImageView() = ImageView(context)

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Distance between adjacent slot centres, used as the slide per step; for example, a width
        // of 300 px and an avatarSize of 84 px give (300 - 84) / 2 = 108 px.
        offsetX = (width - avatarSize)/2f
    }

    /**
     * Only replaces the URLs; avatars already shown keep their images, and new URLs appear as
     * later avatars are placed.
     */
    fun setData(dataList: MutableList<String>) {
        imageUrls.clear()
        imageUrls.addAll(dataList)
    }

    /**
     * defaultResIds must be non-empty before any avatar is placed, because placeAvatar indexes it
     * and uses its size as the wrap modulus.
     */
    fun setDefaultRes(list: MutableList<Int>) {
        defaultResIds.clear()
        defaultResIds.addAll(list)

        rebuildViews()
    }

    /**
     * Refills the pool with four new views when old ones are attached, then lays out left, centre
     * and right; the centre sits at full scale and z = 1, so it draws above its neighbours.
     */
    private fun rebuildViews() {
        if (childCount > 0) {
            removeAllViews()
            avatarViews.clear()
            avatarViews.addAll(listOf(createImageView(), createImageView(), createImageView(), createImageView()))
        }
        placeAvatar(ALIGN_PARENT_LEFT, minScale)
        placeAvatar(CENTER_HORIZONTAL, 1f, 1f)
        placeAvatar(ALIGN_PARENT_RIGHT, minScale)
    }

    /**
     * Drops every pending message, which ends the loop; a slide that is already animating still
     * runs to its end.
     */
    fun stop() {
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    fun start() {
        if (running) return
        running = true
        scheduleNext()
    }

    /**
     * A 1000 ms pause plus a 700 ms move gives one step every 1700 ms, so each slide finishes
     * before the next begins.
     */
    private fun scheduleNext() {
        handler.sendEmptyMessageDelayed(111,cycleInterval + moveDuration)
    }

    private fun placeAvatar(position: Int, scale: Float, z: Float = 0f) {
        val avatarView: ImageView
        if (avatarViews.size > 0) {
            avatarView = avatarViews[0]
            avatarViews.remove(avatarView)
        } else {
            avatarView = createImageView()
        }

        (avatarView.parent as? ViewGroup)?.removeView(avatarView)

        // Each index uses its URL if present, else the default resource at the same index; with 3
        // defaults the indices go 0, 1, 2, 0, so URLs beyond the third are never shown.
        val url = imageUrls.getOrNull(currentIndex)
        if (url.isNullOrEmpty()) {
            avatarView.setImageResource(defaultResIds[currentIndex])
        } else {
            ImageLoader.Builder(context).circleCrop().build().loadUrl(url, avatarView)
        }

        avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
        currentIndex = (currentIndex + 1) % defaultResIds.size
        val layoutParams = LayoutParams(avatarSize, avatarSize).apply {
            addRule(position)
        }
        avatarView.layoutParams = layoutParams
        avatarView.scaleX = scale
        avatarView.scaleY = scale
        avatarView.translationZ = z
        addView(avatarView)
    }

    /**
     * Child order is left 0, centre 1, right 2, plus the incoming avatar added here as 3, at half
     * scale and z = -1 behind the others; every child then slides left by offsetX.
     */
    private fun startAnimMove() {
        placeAvatar(ALIGN_PARENT_RIGHT, 0.5f, -1f)

        // The newcomer starts offsetX beyond the right slot at 60% opacity and lands in the right
        // slot at minScale.
        getChildAt(3)?.apply {
            alpha = 0.6f
            translationX = offsetX
            animate()
                .translationXBy(-offsetX)
                .alpha(1f)
                .scaleX(minScale)
                .scaleY(minScale)
                .translationZ(0f)
                .setDuration(moveDuration)
                .start()
        }

        getChildAt(1)?.apply {
            animate()
                .translationXBy(-offsetX)
                .setDuration(moveDuration)
                .scaleX(minScale)
                .scaleY(minScale)
                .translationZ(0f)
                .start()
        }

        // The right avatar becomes the new centre, growing to full size and moving to the front.
        getChildAt(2)?.apply {
            animate()
                .translationXBy(-offsetX)
                .setDuration(moveDuration)
                .scaleX(1f)
                .scaleY(1f)
                .translationZ(1f)
                .start()
        }

        // The left avatar slides off and fades out; at the end its properties are restored and it
        // returns to the pool, leaving three children so that indices 0 to 2 line up again for the
        // next step.
        getChildAt(0)?.apply {
            animate()
                .translationXBy(-offsetX)
                .alpha(0f)
                .scaleX(minScale)
                .scaleY(minScale)
                .translationZ(0f)
                .setDuration(moveDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animate().setListener(null)
                        clearAnimation()

                        translationX = 0f
                        translationZ = 0f
                        scaleX = 1f
                        scaleY = 1f
                        alpha = 1f
                        this@LoopScrollAvatar.removeView(this@apply)
                        avatarViews.add(this@apply as ImageView)
                    }
                })
                .start()
        }
    }

    init {
        init(context, attrs, defStyleAttr)
    }

    companion object

}
