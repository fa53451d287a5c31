/*
 * Shows dynamic effects one at a time on the main looper and tells a listener when an effect
 * becomes active or when nothing should be shown. show() starts, queues, preempts or cancels
 * effects. active() uses the file in the effect directory if it exists and otherwise downloads it
 * first. A delayed handler message ends each effect after its seconds, then the next queued effect
 * plays or onInactive is sent. playingEffect and pendingEffectList are shared by show(), the
 * handler and the download callbacks; after release() the listener is null, so nothing more is
 * reported.
 */
package com.tt.tomato.data.model.manager

import android.net.Uri
import android.os.Looper
import android.os.Message
import com.en.download.IDownloadListener
import com.en.download.dl.Download
import com.en.download.util.DownloadFileUtil
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.analytics.throwable.EffectDownloadFailThrowable
import com.tt.tomato.config.PathConfig
import com.tt.tomato.data.im.payload.DynamicEffect
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.WeakHandler
import java.io.File

class LiveEffectManager {
    /**
     * onActive gets the effect with path set to its local file; onInactive means nothing should be
     * showing, and is also sent before a missing file is downloaded.
     */
    interface OnLiveEffectListener {
        fun onActive(effect: DynamicEffect)
        fun onInactive()
    }

    /**
     * FIFO of effects waiting behind playingEffect; show() only queues a gift effect that arrives
     * while another gift is playing.
     */
    private val pendingEffectList: MutableList<DynamicEffect> = ArrayList()
    /**
     * Effect being shown or downloaded; null when idle.
     */
    private var playingEffect: DynamicEffect? = null


    /**
     * Set to null by release(); every use goes through ?. so no timer is posted afterwards.
     */
    private var handler: CountdownHandler? = null

    private var listener: OnLiveEffectListener? = null

    class CountdownHandler(
        looper: Looper,
        referent: LiveEffectManager?,
    ) :
        WeakHandler<LiveEffectManager>(looper, referent) {
        override fun handleMessage(msg: Message, referent: LiveEffectManager) {
            // Cleared first so that inactive() or playingNextEffect() starts from an idle state.
            referent.playingEffect = null
            if (referent.pendingEffectList.isEmpty()) {
                referent.inactive()
            } else {
                referent.playingNextEffect()
            }
        }
    }

    init {
        val looper = Looper.getMainLooper()
        this.handler = CountdownHandler(looper, this)
    }

    /**
     * path is set before the existence check so that both branches, including the later download
     * success, hand the listener an effect with a path.
     */
    private fun active(effect: DynamicEffect) {
        val directory = PathConfig.getEffectDir()
        val url = effect.url
        val fileName = DownloadFileUtil.getFileName(url, false)
        val file = File(directory, fileName)
        effect.path = file.absolutePath
        if (file.exists()) {
            this.listener?.onActive(effect)
            this.inactiveDelayed(effect)
        } else {
            // Hides whatever was shown while the new effect's file is fetched.
            this.listener?.onInactive()
            this.download(effect)
        }
    }

    private fun download(target: DynamicEffect) {
        Download.instance.download(target.url, PathConfig.getEffectDir(), false, object : IDownloadListener {
            override fun onDownloadStart(url: String, current: Long, size: Long) {
            }

            override fun onDownloadFailure(url: String, error: String?) {
                LogUtil.logError(
                    "DynamicEffectManager", "onDownloadFailure::" +
                            " \nurl = " + url +
                            " \nerror = " + error
                )
                // Once release has cleared the listener, or another effect has taken over, a late
                // failure changes no state.
                if (this@LiveEffectManager.listener != null &&
                    this@LiveEffectManager.playingEffect === target
                ) {
                    // Same step as CountdownHandler: move to the next queued effect, or go idle if
                    // none is left.
                    this@LiveEffectManager.playingEffect = null
                    if (this@LiveEffectManager.pendingEffectList.isEmpty()) {
                        this@LiveEffectManager.inactive()
                    } else {
                        this@LiveEffectManager.playingNextEffect()
                    }
                    FirebaseCrashUtil.logException(
                        url,
                        error ?: "",
                        EffectDownloadFailThrowable("effect_download_fail")
                    )
                }
            }

            override fun onDownloadSuccess(url: String, uri: Uri?, path: String?) {
                LogUtil.logWarning("DynamicEffectManager", "onDownloadSuccess:: " + path)
                val listener = this@LiveEffectManager.listener
                // Once release has cleared the listener, or another effect has taken over, a late
                // success is ignored.
                if (listener != null && this@LiveEffectManager.playingEffect === target) {
                    target.path = path
                    listener.onActive(target)
                    this@LiveEffectManager.inactiveDelayed(target)
                }
            }
        })
    }

    private fun inactive() {
        this.listener?.onInactive()
    }

    /**
     * Seconds become milliseconds, e.g. 3 -> 3000 ms; with seconds <= 0 no timer is posted, so the
     * effect stays until show() cancels or replaces it.
     */
    private fun inactiveDelayed(effect: DynamicEffect) {
        if (effect.seconds > 0) {
            this.handler?.sendEmptyMessageDelayed(0, effect.seconds * 1000)
        }
    }

    /**
     * Two effects match when url, seconds and type are all equal; a null second effect never
     * matches.
     */
    private fun match(
        effectA: DynamicEffect,
        effectB: DynamicEffect?,
    ): Boolean {
        if (effectB == null) {
            return false
        } else {
            return effectA.url == effectB.url && effectA.seconds == effectB.seconds &&
                    effectA.type == effectB.type
        }
    }

    //取出下一个效果，并从等待队列中移除与它相同的效果
    private fun playingNextEffect() {
        // removeFirst throws on an empty list; every caller checks that the queue is not empty
        // first.
        this.playingEffect = this.pendingEffectList.removeFirst()
        this.pendingEffectList.removeIf { effect: DynamicEffect ->
            effect == this@LiveEffectManager.playingEffect
        }
        this.startPlaying(this.playingEffect!!)
    }

    private fun startPlaying(effect: DynamicEffect) {
        this.active(effect)
    }

    /**
     * Stops pending timers and empties the state without calling the listener.
     */
    fun clearAll() {
        handler?.removeCallbacksAndMessages(null)
        this.pendingEffectList.clear()
        this.playingEffect = null
    }

    val isPlaying: Boolean
        get() = playingEffect != null || !pendingEffectList.isEmpty()


    val isPlayingGiftEffect: Boolean
        get() = playingEffect != null && playingEffect!!.isGift


    /**
     * The listener is cleared before clearAll(), so late download callbacks fail their listener
     * check and change nothing.
     */
    fun release() {
        this.listener = null
        this.clearAll()
        this.handler = null
    }

    fun setOnDynamicEffectListener(listener: OnLiveEffectListener) {
        this.listener = listener
    }

    /**
     * A null effect is ignored; effect.show() true asks to display it, false asks to cancel a
     * matching one.
     */
    fun show(effect: DynamicEffect?) {
        if (effect == null) {
            return
        }
        val playingEffect = this.playingEffect
        if (effect.show()) {
            if (playingEffect == null) {
                this.playingEffect = effect
                this.startPlaying(effect)
            } else if (effect.isGift) {
                if (playingEffect.isGift) {
                    this.pendingEffectList.add(effect)
                } else {
                    // Removes the old effect's timer so that it cannot end the gift that replaces
                    // it.
                    handler?.removeCallbacksAndMessages(null)
                    this.playingEffect = effect
                    startPlaying(effect)
                }
            }
        } else if (playingEffect != null) {
            // Cancelling the current effect ends it at once: go idle, or play the next queued one.
            if (this.match(effect, playingEffect)) {
                if (this.pendingEffectList.isEmpty()) {
                    handler?.removeCallbacksAndMessages(null)
                    this.playingEffect = null
                    inactive()
                } else {
                    handler?.removeCallbacksAndMessages(null)
                    this.playingNextEffect()
                }
            } else {
                // Otherwise the cancel only removes matching effects from the queue.
                this.pendingEffectList.removeIf { otherEffect: DynamicEffect ->
                    this@LiveEffectManager.match(
                        effect,
                        otherEffect
                    )
                }
            }
        }
    }
}
