/*
 * Shows the end-of-round result of an animal park game in a full-screen dialog. The caller hands
 * over the round result and the gift and lottery lists through the setters, and loadData reads
 * them. loadData picks the V1 or V2 matching rules to fill selectedEntities with the user's
 * entries that hit the winning gift or category. A non-empty list leads to showResult, which
 * builds an HTML summary, plays a sound and starts a looping light video copied from assets to
 * disk; an empty list shows the lose view. A coroutine closes the dialog after five seconds, and
 * onDestroyView releases the sound, rotation and video player.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.opensource.svgaplayer.SVGAImageView
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer
import com.tt.tomato.R
import com.tt.tomato.config.PathConfig
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity
import com.tt.tomato.data.model.animal_park.SimplyLotteryEntity
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ktex.loadCircleImage
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.AnimalParkTextView
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.animal_park.widgets.pub.PubTextView2
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater
import com.tt.tomato.util.ThreadHelper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AnimalParkResultDialog : BaseAnimalParkDialog() {
    private val flVideoContainer by bindView<FrameLayout>(R.id.fl_video_container)

    private val sivLight by bindView<SVGAImageView>(R.id.siv_light)
    private val ivLight by bindView<AppCompatImageView>(R.id.iv_light)
    private val iv by bindView<AppCompatImageView>(R.id.iv)
    private val flTimes by bindView<FrameLayout>(R.id.fl_times)
    private val tvTimes by bindView<AppCompatTextView>(R.id.tv_times)

    private val ivWinBg by bindView<AppCompatImageView>(R.id.iv_win_bg)
    private val llLoseContainer by bindView<LinearLayoutCompat>(R.id.ll_lose_container)
    private val llWinContainer by bindView<LinearLayoutCompat>(R.id.ll_win_container)
    private val tvWinName by bindView<PubTextView2>(R.id.tv_win_name)
    private val tvWinDiamonds by bindView<AppCompatTextView>(R.id.tv_win_diamonds)

    private val mvpContainer by bindView<LinearLayoutCompat>(R.id.mvp_container)
    private val ivAvatar by bindView<AppCompatImageView>(R.id.iv_avatar)
    private val tvName by bindView<AppCompatTextView>(R.id.tv_name)
    private val tvDiamonds by bindView<AppCompatTextView>(R.id.tv_diamonds)

    private val ivClose by bindView<AppCompatImageView>(R.id.iv_close)
    /**
     * Stays null until initPlayer runs after a valid data source is built, so releasePlayer does
     * nothing when no video was started.
     */
    private var playerController: PlayerController? = null
    /**
     * Searched by categoryCode only in the V2 path.
     */
    private var lotteryEntities: List<SimplyLotteryEntity>? = null
    private var result: BaseAnimalParkEntity? = null
    /**
     * Searched by both the V1 and V2 paths; in V1 it is the only list searched, for gift codes and
     * for category codes alike.
     */
    private var giftEntities: List<SimplyLotteryEntity>? = null
    private val tvRound by bindView<AnimalParkTextView>(R.id.tv_round)
    /**
     * Serves as the asset name to copy, as the file name written into the mp4 directory, and as
     * the portrait and landscape paths of the video data source.
     */
    private val lightFileName = "animal_park_light.mp4"

    /**
     * Spins the light image about its centre once every two seconds at constant speed; a repeat
     * count of -1 is Animation.INFINITE, so it only stops through cancel in onDestroyView.
     */
    private val rotateAnimation by lazy {
        RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            this.repeatCount = -1
            duration = 2000
            interpolator = LinearInterpolator()
        }
    }

    private val mediaPlayer by lazy {
        MediaPlayer.create(requireContext(), R.raw.crazy_zoo_result)
    }

    /**
     * Filled by the bind methods during loadData; its size decides between the win view and the
     * lose view.
     */
    private val selectedEntities = mutableListOf<SimplyLotteryEntity>()


    companion object {

        // The bundle is left empty, so the result and lists must be passed through the setters
        // after construction.
        fun newInstance(): AnimalParkResultDialog {
            val args = Bundle()
            return AnimalParkResultDialog().apply {
                arguments = args
            }
        }

    }

    override fun initArguments(args: Bundle?) {
        super.initArguments(args)

    }


    override fun initViews(view: View) {
        super.initViews(view)

    }

    /**
     * Runs the timer, binds the result and chooses the win or lose view; the setters must have
     * been called before this runs.
     */
    override fun loadData() {
        // Returning true for every back key event, both down and up, consumes it, so the user
        // cannot leave with back and must use close or wait for the timer.
        dialog?.setOnKeyListener { _, _, event ->
            event.keyCode == KeyEvent.KEYCODE_BACK
        }
        tvTimes.typeface = GilroyHeavyItalicTextView.typeface
        ivLight.startAnimation(rotateAnimation)

        // Closes the dialog automatically after five seconds
        lifecycleScope.launch {
            repeat(5) {
                delay(1000)
            }
            onCloseClick()
        }
        // With a null result nothing is bound and neither the win nor the lose container is
        // switched.
        result?.apply {
            val version = this.version
            // Any version other than V1 or V2 skips matching, which leaves selectedEntities empty
            // and leads to the lose view.
            if (version == "V1") {
                bindV1Data()
            } else if (version == "V2") {
                bindV2Data()
            }
            AnimalParkHelper.setNumberText(roundNum, tvRound)

            loadImage(iv, context, rewardUrl)
            rewardUserMvp?.let {
                // The MVP row is shown only when both the avatar and the name are present;
                // otherwise it keeps its layout visibility.
                if (it.head != null && it.name != null) {
                    mvpContainer.visibility = View.VISIBLE
                    loadCircleImage(ivAvatar, context, it.head)
                    tvName.text = it.name
                    tvDiamonds.text = NumberFormater.formatWithCommas(it.reward.toString())
                }
            }
            // This check must follow the bind call above, since only the bind methods fill
            // selectedEntities.
            if (selectedEntities.size > 0) {
                showResult()
            } else {
                showLoseView()
            }
        }
    }

    /**
     * Collects gift matches first and category matches second into the same list, then shows the
     * V2 multiplier.
     */
    private fun bindV2Data() {
        result?.apply {
            collectGiftEntities(this)
            collectCategoryEntities(this)
            val times = this.multipleV2
            // A whole-number multiplier drops its fraction: 3.0 shows as "x3", while 2.5 fails the
            // remainder test and shows as "x2.5".
            if (times.toFloat() % 1f == 0f) {
                tvTimes.text = "x${multipleV2.toFloat().toInt()}"
            } else {
                tvTimes.text = "x${multipleV2}"
            }
            AnimalParkHelper.setBubbleFromTimes(times, flTimes)
        }
    }

    /**
     * Adds each lottery entry whose categoryCode equals the result's and whose sendCount is
     * positive; a null list adds nothing.
     */
    private fun collectCategoryEntities(result: BaseAnimalParkEntity) {
        lotteryEntities?.let {
            val size = it.size
            for (i in 0 until size) {
                val simplyLotteryEntity = it[i]
                if (result.categoryCode == simplyLotteryEntity.categoryCode) {
                    if (simplyLotteryEntity.sendCount > 0) {
                        selectedEntities.add(it[i])
                    }
                }
            }
        }
    }

    /**
     * Adds each gift entry whose giftCode equals the result's and whose sendCount is positive; a
     * null list adds nothing.
     */
    private fun collectGiftEntities(result: BaseAnimalParkEntity) {
        giftEntities?.let {
            val size = it.size
            for (i in 0 until size) {
                val simplyLotteryEntity = it[i]
                if (result.giftCode == simplyLotteryEntity.giftCode) {
                    if (simplyLotteryEntity.sendCount > 0) {
                        selectedEntities.add(it[i])
                    }
                }
            }
        }
    }

    /**
     * A null or blank categoryCode means matching by giftCode, otherwise by categoryCode; entries
     * with a zero or negative sendCount are never taken.
     */
    private fun bindV1Data() {
        result?.apply {
            if (categoryCode.isNullOrBlank()) {
                giftEntities?.let {
                    val size = it.size
                    for (i in 0 until size) {
                        val simplyLotteryEntity = it[i]
                        if (giftCode == simplyLotteryEntity.giftCode) {
                            if (simplyLotteryEntity.sendCount > 0) {
                                selectedEntities.add(it[i])
                            }
                        }
                    }
                }

            } else {
                giftEntities?.let {
                    val size = it.size
                    for (i in 0 until size) {
                        val simplyLotteryEntity = it[i]
                        if (categoryCode == simplyLotteryEntity.categoryCode) {
                            if (simplyLotteryEntity.sendCount > 0) {
                                selectedEntities.add(it[i])
                            }
                        }
                    }
                }
            }
            tvTimes.text = "x${multiple}"
            AnimalParkHelper.setBubbleBackground(multiple, flTimes)
        }
    }

    /**
     * dismissAllowingStateLoss lets the timer close the dialog even after the host has saved its
     * state, where a plain dismiss would throw.
     */
    override fun onCloseClick() {
        EventBus.getDefault().post(AnimalParkCloseEvent(16))
        dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_animal_park_result_layout
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * The window fills the full screen height.
     */
    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun playLightVideo() {
        // The copy runs on a background thread; the data source is built on the main thread once
        // it has finished, and playback starts only if the check on the data source passes.
        ThreadHelper.getInstance().execute {
            cacheLightFile()
            lifecycleScope.launch {
                val lightCachePath = PathConfig.getMp4Dir()
                val dataSource = DataSource().apply {
                    setBaseDir(lightCachePath)
                    setPortraitPath(lightFileName, 2)
                    setLandscapePath(lightFileName, 2)
                    setLooping(true)
                }
                if (dataSource.isValid()) {
                    initPlayer()
                    playerController?.start(dataSource)
                    flVideoContainer.isVisible = true

                }
            }
        }
    }

    /**
     * The copy is skipped when the file is already present, so the asset is written to disk only
     * once.
     */
    private fun cacheLightFile() {
        copyAssetFile(lightFileName, PathConfig.getMp4Dir(), "/$lightFileName")
    }

    /**
     * The destination is plain string concatenation of toPath and toFileName, so toFileName must
     * begin with a path separator, as cacheLightFile passes it.
     */
    private fun copyAssetFile(assetsFilePath: String, toPath: String, toFileName: String) {
        var fos: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            val dir = File(toPath)
            if (!dir.exists())
                dir.mkdirs()
            val file = File(toPath + toFileName)
            if (file.exists())
                return
            fos = FileOutputStream(toPath + toFileName)
            inputStream = requireContext().assets.open(assetsFilePath)
            val devideByte = 1024 * 1
            val buffer = ByteArray(devideByte)
            var count = 0
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while (inputStream.read(buffer).also { count = it } > 0) {
                fos.write(buffer, 0, count)
            }
            fos.flush()
            inputStream.close()
            fos.close()
        } catch (e: Exception) {
            // Deleting on failure keeps a truncated file from remaining, since the exists check
            // above would otherwise treat it as a finished copy.
            File(toPath + toFileName).delete()
        } finally {
            // The finally block closes both streams again; runCatching absorbs errors from closing
            // an already closed stream.
            runCatching { inputStream?.close() }
            runCatching { fos?.close() }
        }
    }

    /**
     * Creates a controller that renders into a GL surface view and attaches it to the video
     * container; called only once a valid data source exists.
     */
    private fun initPlayer() {
        val configuration = Configuration(requireContext(), this)
        configuration.alphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW
        val controller = PlayerController.get(configuration, DefaultSystemPlayer())
        controller.isPlaying = false
        playerController = controller
        controller.attachAlphaView(flVideoContainer)
    }

    /**
     * Stops and frees the sound, cancels the spinning light and detaches and releases the video
     * player if one was created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        rotateAnimation.cancel()
        releasePlayer()

    }

    private fun releasePlayer() {
        playerController?.let {
            it.detachAlphaView(flVideoContainer)
            it.release()
        }
    }

    /**
     * Switches to the win view, plays the result sound and writes an HTML summary into tvWinName:
     * each selected entry's image with its send count, then the diamond total.
     */
    private fun showResult() {
        llLoseContainer.isVisible = false
        llWinContainer.isVisible = true
        mediaPlayer.start()
        val sb = StringBuilder()
        sb.append("<font color='#232129'>")
                .append(getString(R.string.you_gave))
                .append("</font>")
                .append("&nbsp;")
        val size = selectedEntities.size
        var totalPrice = 0L
        for (i in 0 until size) {
            val simplyLotteryEntity = selectedEntities[i]
            sb.append("<img src='")
                    .append(simplyLotteryEntity.url)
                    .append("'/>")
            sb.append("<font color='#232129'>")
                    .append("x")
                    .append(simplyLotteryEntity.sendCount)
                    .append("</font>")
                    .append("&nbsp;")
            // A positive V1 multiple is preferred, otherwise multipleV2 is used.
            val mutipleValue = if (simplyLotteryEntity.multiple > 0) {
                simplyLotteryEntity.multiple.toFloat()
            } else {
                simplyLotteryEntity.multipleV2.toFloat()
            }
            // Each entry adds price times sendCount times multiplier, truncated to a whole number:
            // price 100, sendCount 3 and multiplier 1.5 add 450.
            totalPrice += (simplyLotteryEntity.price * simplyLotteryEntity.sendCount * mutipleValue).toLong()
        }
        sb.append("<br>")
        sb.append("<font color='#232129'>").append(getString(R.string.and_received)).append("</font>")
                .append("<img src='").append("local=")
                .append(R.drawable.icon_diamond).append("'/>")
                .append("&nbsp;")
                .append("<font color='#FF7F06'>")
                .append(totalPrice)
                .append("</font>")
        // The last argument equals the number of img tags in the text: one per selected entry plus
        // the diamond icon.
        tvWinName.setRichText(0L, sb.toString(), DensityUtil.dpToPx(20), selectedEntities.size + 1)
        playLightVideo()
    }


    private fun showLoseView() {
        llLoseContainer.isVisible = true
        llWinContainer.isVisible = false
    }


    /**
     * The setters only store references; they take effect when loadData next reads them.
     */
    fun setResult(result: BaseAnimalParkEntity?) {
        this.result = result
    }

    fun setGiftEntities(giftEntities: List<SimplyLotteryEntity>?) {
        this.giftEntities = giftEntities
    }

    fun setLotteryEntities(lotteryEntities: List<SimplyLotteryEntity>?) {
        this.lotteryEntities = lotteryEntities
    }


}
