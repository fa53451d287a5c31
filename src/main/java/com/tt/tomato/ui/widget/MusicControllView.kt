/*
 * A floating music controller: a 56dp SVGA icon that the user drags around inside its parent, and
 * that springs to the nearer horizontal edge when released. Tapping the icon slides a control
 * panel open beside it. onInterceptTouchEvent records the press and takes over the gesture once
 * the finger moves past the touch slop. After that, onTouchEvent drives dragTo while moving and
 * snapToEdge on release. Panel buttons forward to OnMusicControlListener and restart a countdown
 * whose message collapses the panel. onMeasure and onSizeChanged recompute the maxX/maxY bounds,
 * and clickEnabled drops taps while the panel is animating.
 */
package com.tt.tomato.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.WeakHandler
import kotlin.math.abs
import kotlin.math.sqrt

class MusicControllView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayoutCompat(context, attributeSet, defStyle), View.OnClickListener {

    /**
     * Receives the panel actions; while it is null, button presses only affect the view itself.
     */
    private var musicControlListener: OnMusicControlListener? = null

    private val panelMargin = DensityUtil.dp2px(10)

    /**
     * Raw screen coordinates of the last applied touch point; dragTo measures each move from here.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * Gap kept between the controller and the parent's edges, used both when clamping a drag and
     * when snapping.
     */
    private val edgeMargin = DensityUtil.dp2px(5).toFloat()

    private var touchSlop: Int = 0

    /**
     * Largest x/y at which the view still fits inside the parent; e.g. a parent 1080 wide and a
     * view 200 wide give maxX 880.
     */
    private var maxX: Float = 0f
    private var maxY: Float = 0f

    private var parentWidth: Int = 0

    /**
     * Cleared while the panel is open, so moves are not stolen from the panel and dragTo does
     * nothing; detachPanel sets it back.
     */
    private var draggable = true

    /**
     * Cleared on an icon tap and restored when the expand or collapse animation ends, so taps that
     * arrive mid-animation are dropped.
     */
    private var clickEnabled = true

    private lateinit var moveView: SVGAImageView

    /**
     * Attached as a child only while open, which is how onClick tells open from closed through
     * childCount.
     */
    private var panelView: View? = null

    private var closeButton: AppCompatImageView? = null
    private var menuButton: AppCompatImageView? = null
    private var nextButton: AppCompatImageView? = null
    private var playButton: AppCompatImageView? = null
    private var volumeButton: AppCompatImageView? = null
    private var volumeLayout: FrameLayout? = null
    private var volumeSeekBar: AppCompatSeekBar? = null

    private var currentMusic: Music? = null

    /**
     * Side recorded at each icon tap; onSizeChanged pins x to this side.
     */
    private var dockedLeft = false

    /**
     * Milliseconds after the last panel action before the panel collapses itself.
     */
    private val hideDelay = 5000L
    private var countdownHandler: CountdownHandler? = null

    init {
        initView()
        initMoveView()
        initPanelViews()
    }

    /**
     * Moves the view by the raw delta and clamps each axis to [edgeMargin, max - edgeMargin]; e.g.
     * with edgeMargin 15, x 10 and dx -20, curX is -10 and x becomes 15.
     */
    private fun dragTo(rawX: Float, rawY: Float) {
        if (!draggable) return // 不可拖动

        val dx = rawX - lastRawX
        val dy = rawY - lastRawY

        val moveOffset = sqrt((dx * dx + dy * dy).toDouble()).toInt()

        // Distance is truncated to an int, so a sub-pixel move returns without updating lastRaw
        // and instead adds up into the next event.
        if (moveOffset == 0) return

        val curX = x + dx
        val curY = y + dy

        var finalDestX: Float
        var finalDestY: Float

        if (curX < edgeMargin) {
            finalDestX = edgeMargin
        } else if (curX > (maxX - edgeMargin)) {
            finalDestX = maxX - edgeMargin
        } else {
            finalDestX = curX
        }

        if (curY < edgeMargin) {
            finalDestY = edgeMargin
        } else if (curY > (maxY - edgeMargin)) {
            finalDestY = maxY - edgeMargin
        } else {
            finalDestY = curY
        }

        x = finalDestX
        y = finalDestY

        lastRawX = rawX
        lastRawY = rawY
    }

    /**
     * Picks the edge from which half of the 0..maxX range x lies in and animates only x; e.g. maxX
     * 880 and x 500 go right to 880 - edgeMargin.
     */
    private fun snapToEdge(rawX: Float, rawY: Float) {

        val robotToLeft = x < maxX / 2

        val destX = if(robotToLeft) edgeMargin else maxX - edgeMargin

        animate().x(destX)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator(2F))
            .start()
    }

    /**
     * Seeds the delta base so the first move is measured from the press point.
     */
    private fun recordTouchDown(rawX: Float, rawY: Float) {
        lastRawX = rawX
        lastRawY = rawY
    }

    /**
     * Parses the asset asynchronously and plays it on the given view; on a parse error the current
     * image stays.
     */
    private fun playSVGA(url: String, imageView: SVGAImageView) {
        ImageLoader.loadSvgaFromAssets(url, object : SVGAParser.ParseCompletion {
            override fun onError() {

            }

            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                val svgaDrawable = SVGADrawable(svgaVideoEntity)
                imageView.setImageDrawable(svgaDrawable)
                imageView.startAnimation()
            }
        })
    }

    /**
     * Grows the panel from 0 to the width its last layout gave it; it turns visible only at the
     * start, so its full-width frame is never shown.
     */
    private fun expandPanel() {
        panelView?.let { panel ->
            val expandAnimator = animateWidth(panel, 0, panel.width)
            expandAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    panelView?.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    clickEnabled = true
                }
            })
            expandAnimator.start()
        }
    }

    /**
     * Shrinks the panel to 0, then removes it and re-enables taps.
     */
    private fun collapsePanel() {
        panelView?.let { panel ->
            val collapseAnimator = animateWidth(panel, panel.width, 0)
            collapseAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    detachPanel()
                    clickEnabled = true
                }
            })

            collapseAnimator.start()
        }
    }

    /**
     * Each frame rewrites the layout width, which triggers a relayout; the caller adds listeners
     * and starts the animator.
     */
    private fun animateWidth(view: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { animation ->
            val params = view.layoutParams
            params.width = animation.animatedValue as Int
            view.layoutParams = params
        }
        return animator
    }

    /**
     * The panel is attached invisible and expanded on a post, so a layout pass has given it a
     * measured width before the animation reads it.
     */
    private fun openPanel() {
        if (panelView == null) {
            initPanelViews()
        }
        panelView?.visibility = INVISIBLE
        attachPanelSide()

        panelView?.post { expandPanel() }
    }

    /**
     * 把 panel 弹到控制器旁边
     */
    private fun attachPanelSide() {
        panelView?.visibility = INVISIBLE
        if (x < maxX / 2) {
            // Index 1 places the panel right of the icon when docked on the left half; index 0
            // places it to the left.
            addView(panelView, 1)
        } else {
            addView(panelView, 0)
        }
    }

    private fun detachPanel() {
        draggable = true
        if (panelView?.parent != null) {
            val view = panelView?.parent as ViewGroup
            view.removeView(panelView)
        }
        // Collapse left the width at 0; resetting it to WRAP_CONTENT lets the next open measure
        // the full panel width.
        panelView?.layoutParams?.width = LayoutParams.WRAP_CONTENT
    }

    private fun initMoveView() {
        moveView = SVGAImageView(context)
        // onClick uses id 0 to tell the icon apart from the panel buttons.
        moveView.id = 0
        moveView.setImageResource(R.drawable.ic_music_control_state)
        val dackSize = DensityUtil.dp2px(56)
        val params = LayoutParams(dackSize, DensityUtil.dp2px(56))
        params.setMargins(panelMargin, panelMargin, panelMargin, panelMargin)
        moveView.layoutParams = params
        moveView.setOnClickListener(this)
        addView(moveView)
    }

    private fun initPanelViews() {
        panelView = View.inflate(context, R.layout.view_music_controll_hide, null)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.topMargin = panelMargin
        panelView?.layoutParams = params

        closeButton = panelView?.findViewById(R.id.music_control_close)
        menuButton = panelView?.findViewById(R.id.music_control_menu)
        nextButton = panelView?.findViewById(R.id.music_control_next)
        playButton = panelView?.findViewById(R.id.music_control_play)
        volumeButton = panelView?.findViewById(R.id.music_control_volume)
        volumeLayout = panelView?.findViewById(R.id.music_control_fl_volume)
        volumeSeekBar = panelView?.findViewById(R.id.music_control_sb)


        closeButton?.setOnClickListener(this)
        menuButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        volumeButton?.setOnClickListener(this)

        // Seeking is reported only when the user releases the bar, not on every progress step.
        volumeSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.also {
                    musicControlListener?.onSeekTo(it.progress)
                }
                startHideCountdown()
            }
        })
        volumeLayout?.let {  layout ->
            volumeSeekBar?.let {
                largeHSeekBarTouch(layout, it)
            }
        }
    }

    /**
     * Makes the whole wrapping layout act as the seek bar. A touch within 500px of the bar
     * vertically is re-created at the bar's vertical centre, with x shifted by rect.left and
     * clamped to [0, width]. E.g. left 40, width 300 and event.x 400 give 360, which is clamped to
     * 300.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun largeHSeekBarTouch(wrap: View, seekBar: View) {
        wrap.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(touched: View, event: MotionEvent): Boolean {
                val rect = Rect()
                seekBar.getHitRect(rect)
                //在seekbar的可视范围 拖动时 限制xy
                if(event.y >= rect.top-500 && event.y <= rect.bottom+500) {
                    val y = (rect.top + rect.height() / 2).toFloat()
                    var x = (event.x-rect.left) // 转换为 seekBar 的坐标系
                    // 限制x在seekBar的范围
                    if (x < 0) x = 0F else if (x > rect.width()) x = rect.width().toFloat()
                    val downEvent = MotionEvent.obtain(event.downTime,event.eventTime,event.action,x, y, event.metaState)
                    return seekBar.onTouchEvent(downEvent)
                }
                return false
            }
        })
    }

    private fun initView() {
        orientation = HORIZONTAL
        setVerticalGravity(Gravity.CENTER_VERTICAL)
        // Threshold that separates a tap on the icon from the start of a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        countdownHandler = CountdownHandler(this)
    }

    override fun onClick(v: View) {
        if (!clickEnabled) return
        when (v.id) {
            0 -> {
                clickEnabled = false
                updateDockSide()
                // Two children means the panel is attached, so this tap closes it.
                if (childCount > 1) {
                    collapsePanel()
                    cancelHideCountdown()
                } else {
                    // 拖动冲突
                    draggable = false

                    // 弹出整块面板 Music Panel
                    openPanel()

                    startHideCountdown()
                }
            }
            R.id.music_control_close -> {
                // 关闭控制器
                visibility = GONE

                musicControlListener?.onMusicClosed(currentMusic)

                cancelHideCountdown()
            }
            R.id.music_control_menu -> {
                // 菜单
                musicControlListener?.onMenuClick()

                startHideCountdown()
            }
            R.id.music_control_next -> {
                // 下一首
                musicControlListener?.onNextClick(currentMusic)

                startHideCountdown()
            }
            R.id.music_control_play -> {
                // 播放/暂停
                musicControlListener?.onPlayClick(currentMusic)
                startHideCountdown()
            }
            R.id.music_control_volume -> {
                // 点击声音图标，声音滚动控制模块 显示/隐藏

                volumeLayout?.visibility = if (volumeLayout?.visibility == VISIBLE) GONE else VISIBLE

                startHideCountdown()
            }
        }
    }

    private fun updateDockSide() {
        dockedLeft = x < maxX / 2
    }

    /**
     * Asks the parent not to intercept, then claims the gesture once either axis moves past the
     * slop from the press point. Shorter presses still reach the icon's click. lastRaw is not
     * updated here, so the first dragTo delta also covers the slop distance.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        if (ev == null) return super.onInterceptTouchEvent(ev)
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(ev.rawX, ev.rawY)
            }
            MotionEvent.ACTION_MOVE -> {

                if (draggable) {

                    val deltaX = abs(ev.rawX - lastRawX)
                    val deltaY = abs(ev.rawY - lastRawY)

                    if (deltaX > touchSlop || deltaY > touchSlop)
                        return true
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Consumes every event so that later moves and the release keep arriving here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                dragTo(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                snapToEdge(event.rawX, event.rawY)
            }
            else -> { }
        }
        return true
    }

    /**
     * Bounds follow the parent's current size after every measure pass; the parent is cast to
     * View.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val parentView = parent as View
        parentWidth = parentView.width
        maxX = (parentView.width - measuredWidth).toFloat()
        maxY = (parentView.height - measuredHeight).toFloat()
    }

    /**
     * Width changes as the panel opens and closes, so x is re-pinned to the docked side and the
     * panel grows inward; e.g. parent 1080, edgeMargin 15 and w 600 docked right give x 465.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val parentView = parent as View
        parentWidth = parentView.width
        maxX = (parentView.width - w).toFloat()
        maxY = (parentView.height - h).toFloat()

        if (dockedLeft && x != edgeMargin)
            x = edgeMargin

        if (!dockedLeft && x != parentWidth - edgeMargin - w)
            x = parentWidth - edgeMargin - w
    }


    /**
     * Null or stopped music is ignored; anything else shows the controller and syncs the play
     * state.
     */
    fun setCurrentMusic(music: Music?) {
        if (music == null || music.stoped) return
        visibility = VISIBLE
        currentMusic = music
        updatePlayState(music)
    }
    
    fun setMusicControlListener(listen: OnMusicControlListener) {
        musicControlListener = listen
    }

    fun setPlayingVolume(progress: Int) {
        volumeSeekBar?.also {
            // Writes only a differing value. A programmatic change never reaches onSeekTo, which
            // fires only on the user's release.
            if (progress != it.progress) {
                it.progress = progress
            }
        }
    }

    fun updatePlayState(music: Music) {
        // The play button's selected state mirrors playback; the icon plays the SVGA while playing
        // and shows the static drawable otherwise.
        playButton?.isSelected = music.playing
        if (music.playing) {
            playSVGA("svga/musicwhite.svga", moveView)
        } else {
            moveView.stopAnimation()
            moveView.setImageResource(R.drawable.ic_music_control_state)
        }
    }

    companion object

    /**
     * Every callback defaults to a no-op, so a subclass overrides only the ones it needs.
     */
    open abstract class OnMusicControlListener {
        // 暂停/播放
        open fun onPlayClick(currentMusic: Music?) {}

        // 菜单
        open fun onMenuClick() {}
        open fun onNextClick(currentMusic: Music?) {}
        open fun onMusicClosed(currentMusic: Music?) {}
        open fun onSeekTo(progress: Int) {}
    }

    private class CountdownHandler(musicControllView: MusicControllView?): WeakHandler<MusicControllView>(musicControllView) {
        /**
         * Every message delivered to this handler collapses the panel; only startHideCountdown
         * posts one.
         */
        override fun handleMessage(msg: Message, referent: MusicControllView) {
            referent.collapsePanel()
        }
    }

    private fun startHideCountdown() {
        // Pending messages are removed first, so each action restarts the full hideDelay.
        cancelHideCountdown()
        countdownHandler?.sendEmptyMessageDelayed(0, hideDelay)
    }

    private fun cancelHideCountdown() {
        // A null token removes all of this handler's callbacks and messages.
        countdownHandler?.removeCallbacksAndMessages(null)
    }
}
