/*
 * Shows a full-screen animation for each lucky gift message, one at a time. enqueueGift files a
 * gift into one of two queues, own wins or others' wins, and starts a cycle when none is running.
 * Each cycle polls the next gift and copies the lucky_gift.mp4 asset into the animation directory.
 * Then, on the main thread, it inflates a fresh layout, fills the animation's text slots from the
 * gift and starts playback through ThreadHelper. Completion or failure clears the view and, after
 * 500 ms, polls again; an empty queue hides the view and clears the playing flag.
 */
package com.tt.tomato.ui.widget.floatscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tt.tomato.R
import com.tt.tomato.config.PathConfig
import com.tt.tomato.data.im.payload.live.LiveLuckGift
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.ThreadHelper
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.inter.IEvaFetchResource
import com.yy.yyeva.mix.EvaResource
import com.yy.yyeva.mix.EvaSrc
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import java.io.File

/**
 * 幸运礼物全屏通知
 */
class LuckyGiftFloatScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val logTag = "LuckyGiftFloatScreenView"
    private val videoFileName = "lucky_gift.mp4"

    private val dir by lazy {
        PathConfig.getAnimDir()
    }
    private lateinit var animView: EvaAnimViewV3
    private var currentGift: LiveLuckGift? = null
    /**
     * True from the start of a cycle until reset finds both queues empty; enqueueGift only starts
     * a cycle while it is false.
     */
    private var playing = false

    /**
     * mapOf keeps insertion order, so pollNextGift drains the WIN_GIFT list before any WATCH_GIFT
     * entry.
     */
    private val mNotifyMap by lazy {
        mapOf(
            NotyfyType.WIN_GIFT to mutableListOf<LiveLuckGift>(),
            NotyfyType.WATCH_GIFT to mutableListOf<LiveLuckGift>()
        )
    }

    private val uiHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val runnable by lazy {
        Runnable { showNext() }
    }

    //region 动画显示逻辑
    /**
     * 判断当前是否有需要显示的数据,
     * case1:会把展示动画和显示view
     */
    private fun showNext() {
        playing = true
        // currentGift is read later by the text callbacks and the click listener, so it is set
        // before the copy starts.
        currentGift = pollNextGift()
        if (currentGift != null) {
            copyVideoAssets()
        } else {
            reset()
        }
    }

    /**
     * 做显示下一条的消息
     */
    private fun scheduleNext() {
        // Completion and failure both arrive here. The view is cleared on the UI thread, and 500
        // ms later the next gift is polled.
        // playing stays set through the gap so that enqueueGift does not start a second cycle.
        ThreadHelper.getInstance().runOnUiThread {
            resetInBackground()
            playing = true
        }
        // The delayed post goes to the main looper, so showNext, and reset when the queues are
        // empty, run on the UI thread.
        uiHandler.postDelayed(runnable, 500)
    }

    private fun loadVideoAsync() {
        ThreadHelper.getInstance().execute { loadVideo() }
    }

    /**
     * Keeps maxLength characters in total, ellipsis included: with maxLength 6, "abcdefghi" (9
     * chars) becomes "abc...", while a name of 6 or fewer characters is returned unchanged.
     */
    private fun truncateText(text: String, maxLength: Int): String {
        var result = text
        if (text.length > maxLength) {
            result = text.substring(0, maxLength - 3) + "..."
        }
        return result
    }

    /**
     * 设置View的点击事件
     */
    fun setOnViewClickListener(listener: OnFloatScreenListener?) {
        // Taps are ignored between gifts, because reset clears currentGift.
        setOnClickListener {
            currentGift?.let { gift ->
                listener?.let { listener.onDeeplinkClick(gift.deeplink) }
            }
        }
    }

    /**
     * 当外界幸运礼物消息到来的时候
     * - 丢到指定的[mNotifyMap], map的key是存在优先级的
     * - 判断当前是否在显示
     *      case1中的显示View会依赖当前信息
     */
    fun enqueueGift(luckGift: LiveLuckGift) {
        // A gift whose user uid matches the logged-in user's uid goes to WIN_GIFT, which
        // pollNextGift serves first.
        val uid = UserManager.getInstance().user.uid
        if (uid == luckGift.user.uid) {
            mNotifyMap[NotyfyType.WIN_GIFT]?.add(luckGift)
        } else {
            mNotifyMap[NotyfyType.WATCH_GIFT]?.add(luckGift)
        }
        if (!playing) {
            showNext()
        }
    }
    //endregion

    //region 当监听到view更加轮播事件
    private fun createLuckyGiftView(luckGift: LiveLuckGift?) {
        // Old children are removed so each gift gets a freshly inflated layout and animView points
        // at the new player.
        if (childCount > 0) {
            removeAllViews()
        }
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // findViewById searches the new children.
        animView = View.inflate(context, R.layout.view_lucky_gift, this)
            .findViewById(R.id.lucky_gift_anim)
        animView.setScaleType(ScaleType.FIT_CENTER)
        animView.setFetchResource(object : IEvaFetchResource {
            override fun setImage(
                resource: EvaResource,
                result: (bitmap: Bitmap?, fitType: EvaSrc.FitType?) -> Unit
            ) {
                // no op
            }

            override fun releaseSrc(resources: List<EvaResource>) {
                // no op
            }

            // Only the two known text tags get a result callback; any other tag is never answered.
            override fun setText(resource: EvaResource, result: (resource: EvaResource) -> Unit) {
                val key = resource.tag
                if (key == "Copywriter_1") {
                    // If the gift, its user or the name is null, the resource keeps its own text,
                    // but result is still called.
                    luckGift?.let {
                        it.user?.let { user ->
                            user.name?.let { name ->
                                resource.text = truncateText(name, 6)
                                resource.textAlign = "LEFT"
                            }
                        }
                    }
                    result(resource)
                } else if (key == "Copywriter_2") {
                    resource.text = "won ${luckGift?.times} times"
                    resource.textAlign = "LEFT"
                    resource.typeFace = Typeface.DEFAULT_BOLD
                    result(resource)
                }
            }
        })
        animView.setAnimListener(object : IEvaAnimListener {

            override fun onVideoStart(flag: Boolean) {
                LogUtil.logWarning(logTag, "onVideoStart")
                playing = true
            }

            override fun onVideoRestart() {
                LogUtil.logWarning(logTag, "onVideoRestart")
            }

            override fun onVideoRender(
                frameIndex: Int,
                config: EvaAnimConfig?
            ) {
                LogUtil.logWarning(logTag, "onVideoRender $frameIndex ")
            }

            override fun onVideoComplete(isDefaultConfig: Boolean) {
                LogUtil.logWarning(logTag, "onVideoComplete ${Thread.currentThread().name}")
                LogUtil.logWarning(logTag, "onVideoComplete $isDefaultConfig")
                onVideoFinished()
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                LogUtil.logWarning(logTag, "onFailed errorType=$errorType errorMsg=$errorMsg")
                onVideoFinished()
            }

            override fun onVideoDestroy() {
                // view 销毁
                LogUtil.logWarning(logTag, "onVideoDestroy")
            }
        })
    }

    /**
     * 播放前需要先准备好视频文件
     * - [CopyFileUtil.copyAssetsAsync]
     *      拷贝asset的视频文件到指定路径
     * - [showView]
     *      去显示View的逻辑
     * - [loadVideo]
     *      异步加载视频
     */
    private fun copyVideoAssets() {
        val assetsArray: Array<String> = arrayOf(videoFileName)
        CopyFileUtil.copyAssetsAsync(context, dir, assetsArray) { onCopySuccess() }
    }

    private fun onVideoFinished() {
        scheduleNext()
    }

    /**
     * 异步去加载动画
     */
    private fun loadVideo() {
        // If the copy did not produce the file, this returns without starting playback.
        var file = File(dir + File.separator + videoFileName)
        if (!file.exists()) return
        animView.startPlay(file)
    }

    private fun onCopySuccess() {
        // loadSuccess arrives on the copy thread; posting moves showView onto the main looper
        // before any view is touched.
        uiHandler.post { showView() }
    }

    private fun pollNextGift(): LiveLuckGift? {
        for ((key, value) in mNotifyMap) {
            // Each call takes the first element of the first non-empty list, so gifts of one type
            // play in arrival order.
            if (value.iterator().hasNext()) {
                val item = value.iterator().next()
                value.remove(item)
                return item
            }
        }
        return null
    }

    /**
     * 显示View
     */
    private fun showView() {
        visibility = VISIBLE
        // animView must be assigned here before loadVideoAsync, because loadVideo, run through
        // ThreadHelper, reads this lateinit field.
        createLuckyGiftView(currentGift)
        loadVideoAsync()
    }
    //endregion

    private fun resetInBackground() {
        reset()
    }

    /**
     * 清除UI状态
     */
    private fun reset() {
        // Clearing playing lets the next enqueueGift start a fresh cycle; scheduleNext sets it
        // again right after calling this.
        playing = false
        currentGift = null
        visibility = GONE
        if (childCount > 0) {
            removeAllViews()
        }
    }
}
