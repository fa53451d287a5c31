/*
 * Queues incoming live notifications by type and shows them one at a time as a banner that plays
 * an mp4 animation with avatars, icons and text filled in. addNotification appends to a per-type
 * list and calls show() when idle. show() takes the next item, posts a 30-second dismiss message
 * on the handler and calls loadData(), which fetches the bitmaps and the mp4 on IO, then builds
 * the matching animation view and starts playback. When playback completes or no mp4 path is
 * produced, scheduleNext() resets the view and posts the next show() one second later. reset()
 * clears the shared state in playing, notification, animView and job, and the coroutine scope is
 * cancelled on detach and recreated on reattach.
 */
package com.tt.tomato.ui.widget.floatscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.en.download.IDownloadListener
import com.en.download.dl.Download
import com.tt.tomato.R
import com.tt.tomato.config.PathConfig
import com.tt.tomato.data.im.payload.live.LiveNotification
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.WeakHandler
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.inter.IEvaFetchResource
import com.yy.yyeva.mix.EvaResource
import com.yy.yyeva.mix.EvaSrc
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Top banner that plays queued live notifications as animations.
 */
class TopFloatScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private val tag = "TopFloatScreenView"
    /**
     * Directory used both for copied asset animations and for downloaded mp4 files; loadYyeva
     * joins it with the asset file name to build the returned path.
     */
    private val dir: String by lazy { PathConfig.getAnimDir() }
    /**
     * Bundled asset per notification type, used by loadYyeva when the item has no mp4 URL; any
     * type missing from this map falls back to normal_event.mp4.
     */
    private val defaultMp4: Map<String, String> by lazy {
        mapOf(
            "GIFT" to "big_gift.mp4",
            "RP" to "red_packet.mp4",
            "EVENT" to "normal_event.mp4",
            "ZOO" to "zoo_gift.mp4"
        )
    }
    /**
     * Pending items grouped by type, each list in arrival order. mutableMapOf keeps insertion
     * order, so pollNotification drains the first-added type before later ones. For example, with
     * GIFT queued before RP, every waiting GIFT item plays before any RP item.
     */
    private val notifyMap: MutableMap<String, MutableList<LiveNotification>> by lazy { mutableMapOf() }
    /**
     * Drives the show cycle with msgNext and msgDismiss; cancelLoopMessages() clears both.
     */
    private val loopHandler by lazy { LoopHandler(this) }
    private val runnable by lazy { Runnable { show() } }
    /**
     * Player inflated for the current item; set by initAnimView and nulled by reset().
     */
    private var animView: EvaAnimViewV3? = null
    /**
     * True from show() until reset(). While it is true, addNotification only queues and does not
     * call show().
     */
    private var playing = false
    /**
     * Item on screen. The click listener reads its deeplink, and loadData checks it after loading
     * to see whether reset() ran meanwhile.
     */
    private var notification: LiveNotification? = null
    /**
     * Load coroutine started by loadData and cancelled by reset().
     */
    private var job: Job? = null
    /**
     * A var because onAttachedToWindow replaces it after onDetachedFromWindow cancelled it; a
     * cancelled scope cannot launch.
     */
    private var scope = MainScope()

    /**
     * msgNext starts the next item. msgDismiss fires when an item has run 30 seconds without
     * scheduleNext clearing it, and it resets the view before showing the next item.
     */
    private class LoopHandler(view: TopFloatScreenView?) :
        WeakHandler<TopFloatScreenView>(view) {
        override fun handleMessage(msg: Message, referent: TopFloatScreenView) {
            when (msg.what) {
                msgNext -> referent.show()
                msgDismiss -> {
                    referent.reset()
                    referent.show()
                }
            }
        }

    }

    /**
     * The three bitmaps load in parallel while the mp4 is fetched. Results are written to the
     * notification captured when the load began. If reset() nulls the field mid-load, the launch
     * returns early.
     */
    private fun loadData() {
        val current = notification
        job = scope.launch(Dispatchers.Main) {
            // The mp4 fetch runs in this block while the three async bitmap loads run alongside
            // it, so the wait is about the slowest of the four rather than their sum.
            withContext(Dispatchers.IO) {
                val icon = async {
                    loadBitmap(current?.iconUrl)
                }
                val from = async {
                    loadBitmap(current?.fromUser?.head)
                }
                val to = async {
                    loadBitmap(current?.toUser?.head)
                }
                current?.mp4Path = loadYyeva(current?.mp4Url)
                current?.iconImg = icon.await()
                current?.fromUser?.headImg = from.await()
                current?.toUser?.headImg = to.await()
                LogUtil.logWarning(tag, "finished await == ${Thread.currentThread().name}")
            }
            val n = notification ?: return@launch
            // For RP, the loaded icon is replaced by the bundled diamond and the text by a string
            // resource. ZOO only swaps the icon, and other types keep what was loaded.
            when (n.type) {
                "RP" -> {
                    n.iconImg =
                        BitmapFactory.decodeResource(resources, R.drawable.icon_diamond, null)
                    n.text = context.resources.getString(R.string.screen_float_red_packet)
                }

                "ZOO" -> n.iconImg =
                    BitmapFactory.decodeResource(resources, R.drawable.icon_diamond, null)
            }
            // An empty path means neither the download nor the asset copy produced a file, so the
            // item is skipped and the next one is posted after a second.
            if (n.mp4Path.isNullOrEmpty()) {
                scheduleNext()
            } else {
                LogUtil.logWarning(tag, "after await == ${n.mp4Path}")
                // Shown only once there is something to play, since reset() left the view hidden.
                isVisible = true
                initAnimView(n)
                playYyeva()
            }
        }
    }

    /**
     * Returns to idle: clears the flag and the current item, hides the banner, drops pending
     * handler messages and the load job, and releases and removes the player. Callers that want
     * the queue to continue must call or post show() afterwards, as scheduleNext and the dismiss
     * message do.
     */
    private fun reset() {
        playing = false
        notification = null
        isVisible = false
        cancelLoopMessages()
        job?.cancel()
        // Children exist only after a create*View call inflated a layout, so this guard skips the
        // release when nothing was built.
        if (childCount > 0) {
            stopAnim()
            removeAllViews()
            animView = null
        }
    }

    // Calls a non-public EvaAnimViewV3 method by reflection
    private fun stopAnim() {
        // Runs the player's release on the current animView before its views are removed.
        EvaAnimViewV3::class.java.getDeclaredMethod("release").apply {
            isAccessible = true
            invoke(animView)
        }
    }

    /**
     * Builds the view for the item's type and attaches a listener. Only onVideoComplete moves the
     * queue on, through scheduleNext, and only onVideoStart changes state by setting playing; the
     * other callbacks only log.
     */
    private fun initAnimView(notification: LiveNotification) {
        animView = createAnimView(notification).apply {
            setAnimListener(object : IEvaAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    LogUtil.logWarning(
                        this@TopFloatScreenView.tag,
                        "onFailed errorType=" + errorType + " errorMsg=" + errorMsg
                    )
                }

                override fun onVideoDestroy() {
                    LogUtil.logWarning(this@TopFloatScreenView.tag, "onVideoDestroy")
                }

                override fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?) {
                    LogUtil.logWarning(
                        this@TopFloatScreenView.tag,
                        "onVideoRender $frameIndex "
                    )
                }

                override fun onVideoComplete(success: Boolean) {
                    LogUtil.logWarning(this@TopFloatScreenView.tag, "onVideoComplete $success")
                    scheduleNext()
                }

                override fun onVideoRestart() {
                    LogUtil.logWarning(this@TopFloatScreenView.tag, "onVideoRestart")
                }

                override fun onVideoStart(startInfo: Boolean) {
                    LogUtil.logWarning(this@TopFloatScreenView.tag, "onVideoStart")
                    playing = true
                }
            })
        }
    }

    /**
     * Picks the layout by type. Any other type, EVENT included, gets the normal event layout.
     */
    private fun createAnimView(notification: LiveNotification): EvaAnimViewV3 {
        return when (notification.type) {
            "GIFT" -> createBigGiftView(notification)
            "ZOO" -> createAnimalParkView(notification)
            "RP" -> createRedPackView(notification)
            else -> createNormalEventView(notification)
        }
    }

    /**
     * Clears earlier children, then returns animView instead of inflating when one is still held.
     * After reset() it is null, so a fresh view_big_gift layout is inflated.
     */
    private fun createBigGiftView(notification: LiveNotification): EvaAnimViewV3 {
        if (childCount > 0) {
            removeAllViews()
        }
        animView?.let {
            return it
        }
        // View.inflate with this as root attaches the layout here and returns this container, so
        // findViewById searches the newly added children.
        return View.inflate(context, R.layout.view_big_gift, this).findViewById<EvaAnimViewV3>(R.id.yyeva_anim).apply {
            scaleType = ScaleType.FIT_CENTER
            setFetchResource(object : IEvaFetchResource {
                override fun releaseSrc(tasks: MutableList<EvaResource>) {
                }

                override fun setImage(
                    resource: EvaResource,
                    result: (Bitmap?, EvaSrc.FitType?) -> Unit
                ) {
                    // Image slots are matched by their tag in the animation: anchor_1 gets the
                    // sender avatar and anchor_2 the icon. Any other tag gets no result call.
                    when (resource.tag) {
                        "anchor_1" -> {
                            result(notification.fromUser?.headImg, null)
                        }
                        "anchor_2" ->{
                            result(notification.iconImg, null)
                        }
                    }
                }

                override fun setText(
                    resource: EvaResource,
                    result: (EvaResource) -> Unit
                ) {
                    // The Copywriter slot becomes bold, left-aligned text when the item has text;
                    // without text, the resource is passed back as it came.
                    when (resource.tag) {
                        "Copywriter"->{
                            notification.text?.let {
                                resource.text = it
                                resource.textAlign = "left"
                                resource.typeFace = Typeface.DEFAULT_BOLD
                            }
                            result(resource)
                        }
                    }
                }
            })
        }
    }

    private fun createNormalEventView(notification: LiveNotification): EvaAnimViewV3 {
        if (childCount > 0) {
            removeAllViews()
        }
        return View.inflate(context, R.layout.view_normal_event, this)
            .findViewById<EvaAnimViewV3>(R.id.yyeva_anim)
            .apply {
                scaleType = ScaleType.FIT_CENTER
                setFetchResource(object : IEvaFetchResource {
                    override fun releaseSrc(tasks: MutableList<EvaResource>) {

                    }

                    override fun setImage(
                        resource: EvaResource,
                        result: (Bitmap?, EvaSrc.FitType?) -> Unit
                    ) {
                        // When exactly one of fromUser and toUser is set, avatar shows that user.
                        // With both set, avatar is blank, avatar2 shows the sender and avatar3 the
                        // receiver. With neither set, all three get null.
                        when (resource.tag) {
                            "avatar" -> {
                                if (notification.fromUser != null && notification.toUser == null) {
                                    result(notification.fromUser?.headImg, null)
                                } else if (notification.fromUser == null && notification.toUser != null) {
                                    result(notification.toUser?.headImg, null)
                                } else {
                                    result(null, null)
                                }
                            }

                            "avatar2" -> {
                                if (notification.fromUser != null && notification.toUser != null) {
                                    result(notification.fromUser?.headImg, null)
                                } else {
                                    result(null, null)
                                }
                            }

                            "avatar3" -> {
                                if (notification.fromUser != null && notification.toUser != null) {
                                    result(notification.toUser?.headImg, null)
                                } else {
                                    result(null, null)
                                }
                            }

                            "picture" -> {
                                // For this layout's types, iconImg is the bitmap loaded from
                                // iconUrl, because loadData swaps it only for RP and ZOO.
                                result(notification.iconImg, null)
                            }
                        }
                    }

                    override fun setText(
                        resource: EvaResource,
                        result: (EvaResource) -> Unit
                    ) {
                        // anchor_nick gets the item text in bold when present, and otherwise is
                        // passed back unchanged.
                        when (resource.tag) {
                            "anchor_nick" -> {
                                notification.text?.let {
                                    resource.text = it
                                    resource.textAlign = "left"
                                    resource.typeFace = Typeface.DEFAULT_BOLD
                                }
                                result(resource)
                            }
                        }
                    }
                })
            }
    }

    private fun createRedPackView(notification: LiveNotification): EvaAnimViewV3 {
        if (childCount > 0) {
            removeAllViews()
        }
        return View.inflate(context, R.layout.view_red_pack, this)
            .findViewById<EvaAnimViewV3>(R.id.yyeva_anim)
            .apply {
                scaleType = ScaleType.FIT_CENTER
                setFetchResource(object : IEvaFetchResource {
                    override fun releaseSrc(tasks: MutableList<EvaResource>) {

                    }

                    override fun setImage(
                        resource: EvaResource,
                        result: (Bitmap?, EvaSrc.FitType?) -> Unit
                    ) {
                        when (resource.tag) {
                            "anchor_1" -> {
                                result(notification.fromUser?.headImg, null)
                            }

                            "anchor_2" -> {
                                result(notification.iconImg, null)
                            }
                        }
                    }

                    override fun setText(
                        resource: EvaResource,
                        result: (EvaResource) -> Unit
                    ) {
                        when (resource.tag) {
                            "Copywriter_1" -> {
                                // Copywriter_1 shows the red packet string that loadData wrote
                                // into text for RP items.
                                resource.text = notification.text
                                resource.textAlign = "left"
                                result(resource)
                            }

                            "Copywriter_2" -> {
                                // Copywriter_2 shows the sender name cut by truncate to at most 10
                                // characters. The resource stays as it came when there is no
                                // sender or name.
                                notification.fromUser?.let {
                                    it.name?.let { name ->
                                        resource.text = truncate(name, 10)
                                        resource.textAlign = "left"
                                    }
                                }
                                result(resource)
                            }

                            "Copywriter_3" -> {
                                // The amount is shown in bold at font size 34.
                                resource.text = notification.amount.toString()
                                resource.textAlign = "left"
                                resource.fontSize = 34
                                resource.typeFace = Typeface.DEFAULT_BOLD
                                result(resource)
                            }
                        }
                    }
                })
            }
    }

    private fun createAnimalParkView(notification: LiveNotification): EvaAnimViewV3 {
        if (childCount > 0) {
            removeAllViews()
        }
        return View.inflate(context, R.layout.view_animal_park_event, this)
            .findViewById<EvaAnimViewV3>(R.id.yyeva_anim).apply {
                scaleType = ScaleType.FIT_CENTER
                setFetchResource(object : IEvaFetchResource {
                    override fun releaseSrc(tasks: MutableList<EvaResource>) {

                    }

                    override fun setImage(
                        resource: EvaResource,
                        result: (Bitmap?, EvaSrc.FitType?) -> Unit
                    ) {
                        LogUtil.logWarning(
                            this@TopFloatScreenView.tag,
                            "setImage tag = ${resource.tag}"
                        )
                        // avatar is the sender's head image and diamond is the icon, which
                        // loadData sets to the bundled diamond for ZOO.
                        when (resource.tag) {
                            "avatar" -> {
                                result(notification.fromUser?.headImg, null)
                            }

                            "diamond" -> {
                                result(notification.iconImg, null)
                            }
                        }
                    }

                    override fun setText(
                        resource: EvaResource,
                        result: (EvaResource) -> Unit
                    ) {
                        LogUtil.logWarning(
                            this@TopFloatScreenView.tag,
                            "setText tag = ${resource.tag}"
                        )
                        // Copywriter gets fixed text, name gets the truncated sender name, and
                        // number gets the amount in bold.
                        when (resource.tag) {
                            "Copywriter" -> {
                                resource.text = "Won in Crazy Zoo"
                                resource.textAlign = "left"
                                resource.textColor
                                result(resource)
                            }

                            "name" -> {
                                notification.fromUser?.let {
                                    it.name?.let { name ->
                                        resource.text = truncate(name, 10)
                                    }
                                }
                                result(resource)
                            }

                            "number" -> {
                                resource.text = notification.amount.toString()
                                resource.textAlign = "left"
                                resource.typeFace = Typeface.DEFAULT_BOLD
                                result(resource)
                            }
                        }
                    }
                })
            }
    }

    /**
     * Shortens the input to exactly maxLength characters, trailing dots included.
     * truncate("abcdefghijkl", 10) keeps 7 characters and returns "abcdefg...", while a name of 10
     * or fewer characters comes back unchanged.
     */
    private fun truncate(input: String, maxLength: Int): String {
        return if (input.length > maxLength) {
            input.substring(0, maxLength - 3) + "..."
        } else {
            input
        }
    }

    /**
     * Reads the path from the field when the coroutine runs, so after reset() it does nothing.
     * When the file is missing, nothing starts and the 30-second dismiss moves the queue on.
     */
    private fun playYyeva() {
        scope.launch(Dispatchers.IO) {
            val mp4 = notification?.mp4Path ?: return@launch
            val file = File(mp4)
            if (file.exists()) {
                animView?.startPlay(file)
            }
        }
    }

    /**
     * Launched on Main so the reset and handler work run on the main thread whichever thread calls
     * this. Clearing messages removes the pending 30-second dismiss, and the next show() runs one
     * second later.
     */
    private fun scheduleNext() {
        scope.launch(Dispatchers.Main) {
            cancelLoopMessages()
            reset()
            loopHandler.sendEmptyMessageDelayed(msgNext, 1000L)
        }
    }

    /**
     * Entry point for each item. The dismiss message is posted before loading, so an item whose
     * load or playback never finishes is dropped after 30 seconds. With an empty queue, reset()
     * returns the view to idle, and nothing runs again until addNotification or a reattach calls
     * show().
     */
    private fun show() {
        cancelLoopMessages()
        playing = true
        loopHandler.sendEmptyMessageDelayed(msgDismiss, 30000L)
        notification = pollNotification()
        if (notification != null) {
            loadData()
        } else {
            reset()
        }
    }

    /**
     * Removes and returns the head of the first non-empty type list in map order, or null when
     * every list is empty.
     */
    private fun pollNotification(): LiveNotification? {
        for ((key, value) in notifyMap) {
            value.firstOrNull()?.let {
                LogUtil.logWarning(tag, "key== $key, size== ${notifyMap[key]?.size}")
                value.remove(it)
                return it
            }
        }
        return null
    }

    /**
     * Passing null removes every pending message and callback on the handler, msgNext and
     * msgDismiss alike.
     */
    private fun cancelLoopMessages() {
        loopHandler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The scope is inactive only after onDetachedFromWindow cancelled it. The first attach
        // therefore does nothing here, while a reattach gets a fresh scope and resumes the queue.
        if (!scope.isActive) {
            scope = MainScope()
            reset()
            show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope stops any load or scheduling coroutine. Queued items stay in
        // notifyMap for the next attach.
        scope.cancel()
        reset()
    }

    /**
     * A click reports the deeplink of the item on screen; when idle, nothing is sent. A null
     * listener keeps the click handler but ignores clicks.
     */
    fun setOnViewClickListener(listener: OnFloatScreenListener?){
        setOnClickListener {
            notification?.let {
                listener?.onDeeplinkClick(it.deeplink)
            }
        }
    }

    /**
     * Returns a local mp4 path for the current item, or null. A blank URL copies the type's
     * bundled asset into dir and resumes with dir plus the file name. Otherwise the file is
     * downloaded into dir, and the coroutine resumes with the success callback's local path or
     * with null on failure.
     */
    suspend fun loadYyeva(url: String?): String? {
        return if (url.isNullOrBlank()) {
            val fileName = defaultMp4[notification?.type] ?: "normal_event.mp4"
            val copyList = arrayOf(fileName)
            suspendCoroutine {
                CopyFileUtil.copyAssetsAsync(context, dir, copyList) {
                    it.resume(dir + File.separator + copyList[0])
                }
            }
        } else {
            suspendCoroutine {
                Download.instance.downloadSoftRef(url, dir, false, object : IDownloadListener {
                    override fun onDownloadFailure(url: String, reason: String?) {
                        it.resume(null)
                    }

                    override fun onDownloadStart(url: String, totalSize: Long, downloadSize: Long) {

                    }

                    override fun onDownloadSuccess(url: String, toPath: Uri?, localPath: String?) {
                        it.resume(localPath)
                    }
                })
            }
        }
    }

    /**
     * Empties every queue and hides the banner, but leaves the item in progress, its handler
     * messages and the playing flag untouched. Its completion still calls scheduleNext, which
     * finds nothing and resets.
     */
    fun clearNotifications() {
        isVisible = false
        for ((_, value) in notifyMap) {
            value.clear()
        }
    }

    /**
     * Calls show() right away only when idle and no msgNext is waiting, so an item added during
     * the one-second gap is picked up by that pending show().
     */
    fun addNotification(notification: LiveNotification) {
        if (!notifyMap.containsKey(notification.type)) {
            notifyMap[notification.type] = mutableListOf()
        }
        notifyMap[notification.type]?.add(notification)
        LogUtil.logWarning(tag, "type== ${notification.type}, size== ${notifyMap[notification.type]?.size}")
        if (!playing && !loopHandler.hasMessages(msgNext)) {
            show()
        }
    }

    /**
     * Blocks on Glide's future until the bitmap is ready, which is why loadData calls it inside
     * its IO context. A null or empty URL and any load error both give null.
     */
    suspend fun loadBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }

        val futureTarget = Glide.with(this).asBitmap().load(url).submit()
        try {
            return futureTarget.get()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Message codes handled by LoopHandler.
     */
    companion object {
        private val msgNext: Int = 1
        private val msgDismiss: Int = 2
    }
}
