/*
 * Queues incoming LiveGift items and plays them one at a time in a full-size child view. The
 * player is chosen by the first non-empty URL, in the order WebP, SVGA, MP4. playVideo appends a
 * gift and starts playback only when nothing is playing. Each player's completion callback, or a
 * two-minute timeout message handled by LoopHandler, leads back to playNext, which takes the head
 * of the queue. Before one kind of player is used, the other two are released and removed from the
 * layout, so only one kind is attached at a time. reset sets stopPlay, after which nothing further
 * plays until stopPlay is set back to false.
 */
package com.tt.tomato.ui.widget.giftvideo

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tt.tomato.data.im.payload.live.LiveGift
import com.tt.tomato.util.WeakHandler

class LiveVideoView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    /**
     * Pending gifts in arrival order; playNext always takes index 0, so playback is first in,
     * first out.
     */
    private val giftQueue = mutableListOf<LiveGift>()
    private var webpView: WebpView? = null
    private var svgaView: GiftSvgaImageView? = null
    private var mp4View: Mp4GiftView? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * True from the moment playNext starts a gift until completion, timeout or stop; while true,
     * playVideo only enqueues and leaves advancing to the completion callback.
     */
    private var playing = false
    private val loopHandler by lazy { LoopHandler(this) }
    /**
     * Timeout path: if a player never calls onComplete, the delayed playNextWhat message tears
     * every player down and moves on to the next queued gift.
     */
    private class LoopHandler(view: LiveVideoView?) : WeakHandler<LiveVideoView>(view) {
        override fun handleMessage(msg: Message, referent: LiveVideoView) {
            when (msg.what) {
                playNextWhat -> {
                    referent.stop()
                    referent.playNext()
                }
            }
        }
    }
    /**
     * Once true, playVideo drops new gifts and playNext does nothing; within this class only reset
     * sets it, and nothing here sets it back.
     */
    var stopPlay = false

    /**
     * Hard stop: besides blocking future gifts, it discards the queued ones and releases all
     * players.
     */
    fun reset() {
        Log.e("LiveVideoView", "reset:: ")
        stopPlay = true
        if (giftQueue.isNotEmpty()) {
            giftQueue.clear()
        }
        stop()
    }

    fun playVideo(gift: LiveGift) {
        Log.e("LiveVideoView", "playVideo:: ")
        if (stopPlay) {
            return
        }
        giftQueue.add(gift)
        if (!playing) {
            playNext()
        }
    }

    /**
     * Releases the two player kinds not needed before playing, so only one player view is
     * attached; a gift with none of the three URLs is skipped by recursing to the next one.
     */
    private fun playNext() {
        Log.e("LiveVideoView", "playNext:: ")
        if (stopPlay) {
            return
        }
        if (giftQueue.isNotEmpty()) {
            playing = true
            // Arms the watchdog: 1000*60*2 = 120000 ms, so a gift still showing after two minutes
            // is cut off; each completion callback cancels it before advancing.
            loopHandler.sendEmptyMessageDelayed(playNextWhat,1000*60*2)
            val remove = giftQueue.removeAt(0)
            if (!TextUtils.isEmpty(remove.webpUrl)) {
                releaseSvga()
                releaseMp4()
                playByWebp(remove)
            } else if (!TextUtils.isEmpty(remove.svgaUrl)) {
                releaseMp4()
                releaseWebp()
                playBySvga(remove)
            } else if (!TextUtils.isEmpty(remove.mp4Url)) {
                releaseSvga()
                releaseWebp()
                playByMp4(remove)
            } else {
                // No playable URL: undo the state set above before trying the next gift, so the
                // skipped gift leaves no pending timeout behind.
                playing = false
                loopHandler.removeMessages(playNextWhat)
                playNext()
            }
        } else {
            // Queue drained: cancel the timeout and free whichever player is still attached.
            stop()
        }
    }

    /**
     * The WebP view is created and added full-size on first use; afterwards the same instance is
     * cleared and given the new URL, with its duration taken from webpMillisecond.
     */
    private fun playByWebp(gift: LiveGift) {
        Log.e("LiveVideoView", "playByWebp:: ${gift.webpUrl}")
        if (webpView == null) {
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            WebpView(context).apply {
                setGiftVideoListener(object : GiftVideoListener {
                    override fun onComplete() {
                        playing = false
                        webpView?.visibility = GONE
                        loopHandler.removeMessages(playNextWhat)
                        playNext()
                    }
                })
                webpView = this@apply
                this@LiveVideoView.addView(this, layoutParams)
            }
        } else {
            webpView?.clear()
        }

        webpView?.enqueue(WebpView.Webp(gift.webpUrl, gift.webpMillisecond.toLong()))
    }

    /**
     * Detaches the view if it is still a child, releases it and forgets it, so the next WebP gift
     * builds a fresh view.
     */
    private fun releaseWebp() {
        webpView?.let {
            if (indexOfChild(it) != -1) {
                removeView(it)
            }
            it.release()
        }
        webpView = null
    }

    /**
     * 播放 mp4
     */
    private fun playByMp4(gift: LiveGift) {
        // Same create-or-reset pattern as playByWebp; the MP4 view also receives the lifecycle
        // owner.
        Log.e("LiveVideoView", "playByMp4:: ${gift.mp4Url}")
        if (mp4View == null) {
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            Mp4GiftView(context).apply {
                setGiftVideoListener(object : GiftVideoListener {
                    override fun onComplete() {
                        playing = false
                        mp4View?.visibility = GONE
                        loopHandler.removeMessages(playNextWhat)
                        playNext()
                    }
                })
                mp4View = this@apply
                // The owner is read only when the view is created, so setLifecycleOwner must be
                // called before the first MP4 gift for it to reach this view; until then it is
                // null.
                setLifecycleOwner(this@LiveVideoView.lifecycleOwner)
                this@LiveVideoView.addView(this, layoutParams)
            }
        } else {
            mp4View?.reset()
        }
        mp4View?.addToQueue(gift.mp4Url)
    }

    private fun releaseMp4() {
        mp4View?.let {
            if (indexOfChild(it) != -1) {
                removeView(it)
            }
            it.release()
        }
        mp4View = null
    }

    /**
     * Unlike the other release methods, the SVGA view is cleaned up with stopAndClear.
     */
    private fun releaseSvga() {
        svgaView?.let {
            if (indexOfChild(it) != -1) {
                removeView(it)
            }
            it.stopAndClear()
        }
        svgaView = null
    }

    /**
     * 播放 svga
     */
    private fun playBySvga(gift: LiveGift) {
        // Mirrors playByMp4, with stopAndClear instead of reset when the view already exists.
        Log.e("LiveVideoView", "playBySvga:: ${gift.svgaUrl}")
        if (svgaView == null) {
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            GiftSvgaImageView(context).apply {
                setGiftVideoListener(object : GiftVideoListener {
                    override fun onComplete() {
                        playing = false
                        svgaView?.visibility = GONE
                        loopHandler.removeMessages(playNextWhat)
                        playNext()
                    }
                })
                svgaView = this@apply
                setLifecycleOwner(this@LiveVideoView.lifecycleOwner)
                this@LiveVideoView.addView(this, layoutParams)
            }
        } else {
            svgaView?.stopAndClear()
        }
        svgaView?.addToQueue(gift.svgaUrl)
    }

    /**
     * A Fragment is a LifecycleOwner, so binding just stores it as the owner for player views
     * created later.
     */
    fun bindFragment(fragment: Fragment) = setLifecycleOwner(fragment)

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Cancels the timeout and releases all three players but keeps the queue and stopPlay, so a
     * later playVideo restarts playback from the oldest queued gift; the next gift is not started
     * here.
     */
    fun stop() {
        playing = false
        loopHandler.removeMessages(playNextWhat)
        releaseSvga()
        releaseMp4()
        releaseWebp()
    }

    companion object{
        /**
         * Message code for the two-minute playback timeout handled by LoopHandler.
         */
        private val playNextWhat = 1
    }
}
