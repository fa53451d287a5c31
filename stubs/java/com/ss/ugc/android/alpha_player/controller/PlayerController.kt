// Stand-in for AlphaPlayer's PlayerController (no rendering here): adds a plain view to the parent, reports a valid video's size, start and duration, and ends it after that duration on the main thread.
package com.ss.ugc.android.alpha_player.controller

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.player.IMediaPlayer

class PlayerController private constructor(
    private val configuration: Configuration,
    private val mediaPlayer: IMediaPlayer,
    private val onVideoListener: OnVideoListener?,
) : IPlayerControllerExt {

    /** Told the video's length when it starts. */
    interface OnVideoListener {
        fun onVideoDuration(ms: Long)
    }

    var isPlaying = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private val alphaView = View(configuration.context)
    private var playerAction: IPlayerAction? = null
    private var dataSource: DataSource? = null
    private val endRunnable = Runnable { onPlayEnd() }

    init {
        configuration.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    override fun start(dataSource: DataSource) {
        mainHandler.removeCallbacks(endRunnable)
        this.dataSource = dataSource
        val landscape = configuration.context.resources.configuration.orientation == ORIENTATION_LANDSCAPE
        val scaleType = (if (landscape) dataSource.landScaleType else dataSource.portScaleType)!!
        try {
            mediaPlayer.setDataSource(dataSource.baseDir + if (landscape) dataSource.landPath else dataSource.portPath)
        } catch (e: Exception) {
            isPlaying = false
            mainHandler.post { playerAction?.endAction() }
            return
        }
        isPlaying = true
        alphaView.visibility = View.VISIBLE
        mainHandler.post {
            playerAction?.onVideoSizeChanged(mediaPlayer.videoWidth / 2, mediaPlayer.videoHeight, scaleType)
            playerAction?.startAction()
            onVideoListener?.onVideoDuration(mediaPlayer.durationMs)
        }
        mainHandler.postDelayed(endRunnable, mediaPlayer.durationMs)
    }

    private fun onPlayEnd() {
        if (dataSource?.isLooping == true) {
            mainHandler.postDelayed(endRunnable, mediaPlayer.durationMs)
            return
        }
        isPlaying = false
        alphaView.visibility = View.GONE
        playerAction?.endAction()
    }

    override fun stop() {
        mainHandler.removeCallbacks(endRunnable)
        isPlaying = false
    }

    override fun release() {
        stop()
        mediaPlayer.release()
        playerAction = null
    }

    override fun attachAlphaView(parentView: ViewGroup) {
        if (alphaView.parent == null) {
            parentView.addView(alphaView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun detachAlphaView(parentView: ViewGroup) {
        parentView.removeView(alphaView)
    }

    override fun setPlayerAction(playerAction: IPlayerAction) {
        this.playerAction = playerAction
    }

    companion object {
        fun get(configuration: Configuration, mediaPlayer: IMediaPlayer): PlayerController =
            PlayerController(configuration, mediaPlayer, null)

        fun get(configuration: Configuration, mediaPlayer: IMediaPlayer, onVideoListener: OnVideoListener): PlayerController =
            PlayerController(configuration, mediaPlayer, onVideoListener)
    }
}
