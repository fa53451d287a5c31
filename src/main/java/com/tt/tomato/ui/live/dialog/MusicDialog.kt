/*
 * Shows a bottom dialog for choosing and controlling music. It has three pages (liked, local,
 * search) in a pager with setScrollable(false), a playback bar with name, position, duration and
 * seek bar, and a vertical volume slider that a CountdownHandler message collapses 3000 ms after
 * use. onCreate runs setupViewModel, which builds the fragment list, the handler and the
 * activity-scoped MusicViewModel and subscribes to its live values. onActivityCreated then sizes
 * the window and runs setupViews, which needs that list. View model values flow into bindMusic and
 * updatePosition, while seek bars and buttons call back into the view model, all acting on the
 * shared currentMusic.
 */
package com.tt.tomato.ui.live.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.data.model.Music
import com.tt.tomato.ktex.bindView
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.live.adapter.MusicPagerAdapter
import com.tt.tomato.ui.live.fragment.music.MusicLikedFragment
import com.tt.tomato.ui.live.fragment.music.MusicLocalFragment
import com.tt.tomato.ui.live.fragment.music.MusicSearchFragment
import com.tt.tomato.ui.widget.VerticalSeekBar
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager
import com.tt.tomato.util.DateUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.WeakHandler
import com.tt.tomato.vm.MusicViewModel

class MusicDialog : BaseDialog() {
    /**
     * Built in setupViewModel and handed to the pager adapter in setupViews; its order sets the
     * page indexes that pageSelectLive values select.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private val pagerProperty: RtlViewPager by bindView(R.id.music_dialog_container)
    private val nameProperty: AppCompatTextView by bindView(R.id.music_dialog_name)
    private val positionProperty: AppCompatTextView by bindView(R.id.music_dialog_position)
    private val durationProperty: AppCompatTextView by bindView(R.id.music_dialog_duration)
    private val progressFlProperty: FrameLayout by bindView(R.id.music_dialog_progress_fl)
    private val progressProperty: SeekBar by bindView(R.id.music_dialog_progress)
    private val stateSvgaProperty: SVGAImageView by bindView(R.id.music_dialog_state)
    private val playProperty: AppCompatImageView by bindView(R.id.music_dialog_play)
    private val controlProperty: ConstraintLayout by bindView(R.id.music_dialog_control)
    private val volumeSbProperty: VerticalSeekBar by bindView(R.id.music_dialog_sb_volume)
    private val volumeFlProperty: FrameLayout by bindView(R.id.music_dialog_fl_volume)

    /**
     * Delay before an open volume panel collapses by itself; it restarts after each volume drag
     * ends.
     */
    private val countdownMillis = 3000L
    /**
     * False while a volume open or close animation runs; the volume button ignores clicks until an
     * animation end listener sets it back to true.
     */
    private var ready = true
    /**
     * Saved by the pageSelectLive observer before each forward switch; it is a single slot, so two
     * -1 values in a row both land on the same page.
     */
    private var previousPage = 0
    /**
     * Track the controls act on; null before any track arrives or after a stopped one, in which
     * case play and seek do nothing and the progress bar is not moved.
     */
    private var currentMusic: Music? = null
    private lateinit var viewModel: MusicViewModel
    private lateinit var pagerAdapter: MusicPagerAdapter
    /**
     * Created in setupViewModel; the ?. calls make starting or stopping the countdown a no-op
     * before then.
     */
    private var countdownHandler: CountdownHandler? = null

    /**
     * Any message it handles collapses the volume panel; startCountdown queues one and
     * stopCountdown clears them.
     */
    private class CountdownHandler(dialog: MusicDialog?) :
        WeakHandler<MusicDialog>(dialog) {

        override fun handleMessage(msg: Message, referent: MusicDialog) {
            referent.collapseVolume()
        }
    }

    companion object {
        fun newInstance(): MusicDialog {
            return MusicDialog()
        }
    }

    /**
     * Moves the control bar from height pixels below its resting place up to translationY 0 over
     * 800 ms, slowing near the end.
     */
    private fun slideControl(height: Int) {
        val animator = ObjectAnimator.ofFloat(controlProperty, "translationY", height.toFloat(), 0f)
        animator.setInterpolator(DecelerateInterpolator())
        animator.duration = 800L
        animator.start()
    }

    /**
     * Runs on each onActivityCreated, so the playback and loop flags in the view model are
     * switched off whenever the dialog's views are set up.
     */
    private fun resetPlaybackState() {
        viewModel.setPlaybackEnabled(false)
        viewModel.setLoopEnabled(false)
    }

    /**
     * Only 0, 1 and 3 add a page and any other index adds nothing, so a page's pager position is
     * its place in fragments, not this index: 3 becomes page 2.
     */
    private fun addFragment(index: Int) {
        when (index) {
            0 -> fragments.add(MusicLikedFragment.newInstance())
            1 -> fragments.add(MusicLocalFragment.newInstance())
            3 -> fragments.add(MusicSearchFragment.newInstance())
        }
    }

    /**
     * Grows the panel from height 0 to its current laid-out height; it stays INVISIBLE until the
     * animation starts, so it first appears at height 0. On end it starts the auto-collapse
     * countdown and re-enables the volume button.
     */
    private fun expandVolume() {
        volumeFlProperty.visibility = View.INVISIBLE
        val heightAnimator = createHeightAnimator(volumeFlProperty, 0, volumeFlProperty.height)
        heightAnimator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                startCountdown()
                ready = true
            }

            override fun onAnimationStart(animation: Animator) {
                volumeFlProperty.visibility = View.VISIBLE
            }
        })
        heightAnimator.start()
    }

    /**
     * Clears pending messages first so at most one collapse is queued; each call pushes the
     * collapse a full 3000 ms out.
     */
    private fun startCountdown() {
        stopCountdown()
        countdownHandler?.sendEmptyMessageDelayed(0, countdownMillis)
    }

    // Forwards touches up to 500px beside the vertical seek bar to it, clamped to its height.
    private fun bindVerticalTouch(parent: View, child: View) {
        parent.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val hitRect = Rect()
                child.getHitRect(hitRect)
                if (event.x >= hitRect.left - 500 && event.x <= hitRect.right + 500) {
                    // Example: a bar whose hit rect has left 100 and width 40 gets x 120 for every
                    // forwarded touch, and a touch 30px above its top is clamped to y 0.
                    val off = hitRect.left + hitRect.width() / 2
                    var y = event.y - hitRect.top
                    if (y < 0) y = 0f else if (y > hitRect.height()) y =
                        hitRect.height().toFloat()
                    val me = MotionEvent.obtain(
                        event.downTime, event.eventTime, event.action, off.toFloat(), y,
                        event.metaState
                    )
                    return child.onTouchEvent(me)
                }

                return false
            }
        })
    }

    /**
     * Position and duration are divided by 1000 before formatting as minutes and seconds. The bar
     * holds a percent, e.g. position 45,000 of duration 180,000 gives 25. A zero duration skips
     * the bar so nothing is divided by zero.
     */
    private fun updatePosition(position: Long) {
        positionProperty.text = DateUtil.formatMinutesSeconds(position / 1000)
        currentMusic?.let {
            if (it.duration > 0) {
                progressProperty.progress = (position * 100 / it.duration).toInt()
            }
        }
    }

    /**
     * Passing null removes every pending message and callback, cancelling any queued collapse.
     */
    private fun stopCountdown() {
        countdownHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Called from onCreate, before any views exist. The observers use this fragment as lifecycle
     * owner, and the view model comes from the activity's provider, so it is the instance any
     * other user of that provider gets.
     */
    private fun setupViewModel() {
        fragments = ArrayList()
        addFragment(0)
        addFragment(1)
        addFragment(3)
        countdownHandler = CountdownHandler(this)
        viewModel = ViewModelProviders.of(requireActivity())[MusicViewModel::class.java]
        viewModel.reloadMusics()
        // -1 returns to the page shown before the last switch
        viewModel.pageSelectLive.observe(this, Observer<Int> { page ->
            if (page == -1) {
                pagerProperty.currentItem = previousPage
            } else {
                previousPage = pagerProperty.currentItem
                pagerProperty.currentItem = page
            }
        })
        // A stopped track hides the whole control bar and clears currentMusic; the next track that
        // is not stopped makes bindMusic show and slide the bar in again.
        viewModel.currentMusic.observe(this, Observer<Music> { music ->
            if (music.stoped) {
                controlProperty.visibility = View.GONE
                currentMusic = null
                return@Observer
            }
            currentMusic = music
            bindMusic(music)
        })
        viewModel.positionLive.observe(this, Observer<Long> { position ->
            currentMusic?.position = position
            updatePosition(position)
        })
        viewModel.dismissLive.observe(this, Observer<Boolean> { dismiss() })
        viewModel.volumeLive.observe(this, Observer<Int> { volume ->
            if (volume == null || volume != volumeSbProperty.progress) {
                volumeSbProperty.progress = volume
            }
        })
    }

    /**
     * Shrinks the panel from its current height to 0. On end it hides the panel and restores its
     * layout height to 125 dp, so the next expand has a full height to measure and grow to.
     */
    private fun collapseVolume() {
        val heightAnimator = createHeightAnimator(volumeFlProperty, volumeFlProperty.height, 0)
        heightAnimator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                volumeFlProperty.visibility = View.GONE
                volumeFlProperty.layoutParams.height = DensityUtil.dp2px(125)
                stopCountdown()
                ready = true
            }
        })
        heightAnimator.start()
    }

    // Forwards touches up to 500px above or below the seek bar to it, clamped to its width.
    private fun bindHorizontalTouch(parent: View, child: View) {
        parent.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val hitRect = Rect()
                child.getHitRect(hitRect)
                if (event.y >= hitRect.top - 500 && event.y <= hitRect.bottom + 500) {
                    val off = hitRect.top + hitRect.height() / 2
                    var x = event.x - hitRect.left
                    if (x < 0) x = 0f else if (x > hitRect.width()) x = hitRect.width().toFloat()
                    val me = MotionEvent.obtain(
                        event.downTime, event.eventTime, event.action, x, off.toFloat(),
                        event.metaState
                    )
                    return child.onTouchEvent(me)
                }

                return false
            }
        })
    }

    /**
     * Every frame writes the animated value into layoutParams.height and assigns layoutParams
     * back, which makes the view lay out again at the new height; the run lasts 200 ms.
     */
    private fun createHeightAnimator(view: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 200L
        animator.addUpdateListener { animation ->
            val params = view.layoutParams
            params.height = animation.animatedValue as Int
            view.layoutParams = params
        }
        return animator
    }

    /**
     * Refreshes name, duration and play state on every currentMusic value; the SVGA animation runs
     * only while playing, otherwise a static icon replaces it.
     */
    private fun bindMusic(music: Music) {
        nameProperty.text = music.name
        durationProperty.text = DateUtil.formatMinutesSeconds(music.duration / 1000)
        playProperty.isSelected = music.playing
        if (music.playing) {
            playSvga("svga/musicblack.svga", stateSvgaProperty)
        } else {
            stateSvgaProperty.stopAnimation()
            stateSvgaProperty.setImageResource(R.drawable.ic_music_dialog_state)
        }
        // Only when the bar was hidden: it becomes VISIBLE, and a one-shot layout listener waits
        // for a real height before sliding it up from that distance. The listener then removes
        // itself so later layouts don't replay the slide.
        if (controlProperty.visibility == View.GONE) {
            controlProperty.visibility = View.VISIBLE
            controlProperty.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    slideControl(controlProperty.height)
                    controlProperty.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Needs fragments from setupViewModel, so it must follow onCreate; offscreenPageLimit equal to
     * the page count keeps all three pages alive.
     */
    private fun setupViews() {
        pagerAdapter = MusicPagerAdapter(childFragmentManager, fragments)
        pagerProperty.adapter = pagerAdapter
        pagerProperty.offscreenPageLimit = fragments.size
        pagerProperty.currentItem = 0
        pagerProperty.setScrollable(false)
        progressProperty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Turns the percent back into a position, e.g. progress 25 of duration 180,000 gives
            // 45,000. A playing track is sought through the view model; a paused one only has the
            // position posted so the label follows.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                currentMusic?.let {
                    it.position = it.duration * progressProperty.progress / 100
                    if (it.playing) viewModel.seek(it)
                    else viewModel.positionLive.postValue(it.position)
                }
            }
        })
        volumeSbProperty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            // Holding the volume slider cancels the auto-collapse; releasing it sends the level
            // and restarts the countdown.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                stopCountdown()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.setVolume(volumeSbProperty.progress)
                startCountdown()
            }
        })
        // Looks the view up through the dialog rather than a bound property; the click pauses or
        // plays the current track and does nothing without one.
        dialog?.findViewById<View>(R.id.music_dialog_play)?.setOnClickListener {
            currentMusic?.let {
                if (it.playing) {
                    viewModel.pause(it)
                } else {
                    viewModel.play(it)
                }
            }
        }
        dialog?.findViewById<View>(R.id.music_dialog_volume)?.setOnClickListener {
            // Expanding sets INVISIBLE and then posts, so the panel has been laid out at its full
            // height before expandVolume reads that height and grows from 0.
            if (ready) {
                ready = false
                stopCountdown()
                if (volumeFlProperty.visibility == View.VISIBLE) {
                    collapseVolume()
                } else {
                    volumeFlProperty.visibility = View.INVISIBLE
                    volumeFlProperty.post { expandVolume() }
                }
            }
        }
        bindHorizontalTouch(progressFlProperty, progressProperty)
        bindVerticalTouch(volumeFlProperty, volumeSbProperty)
    }

    /**
     * Starts the animation only once the asset has parsed; a parse error is ignored and leaves
     * whatever the view already showed.
     */
    private fun playSvga(path: String, container: SVGAImageView) {
        ImageLoader.loadSvgaFromAssets(path, object : SVGAParser.ParseCompletion {

            override fun onError() {}
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                container.setImageDrawable(drawable)
                container.startAnimation()
            }
        })
    }

    /**
     * Runs after super has created the dialog; the window is made full width and 406 dp tall and
     * pinned to the bottom, and the !! calls require the dialog and its window to exist by then.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(406))
        window.setGravity(Gravity.BOTTOM)
        resetPlaybackState()
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why it is set here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        setupViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size set in onActivityCreated decides the dialog's size.
        return View.inflate(context, R.layout.dialog_music, null)
    }
}
