/*
 * Plays queued items as bullet-chat entries that scroll from right to left. addItems fills the
 * queue and starts playback when idle. showItem binds an item through the Adapter to a recycled or
 * newly inflated child and starts its linear animation. Each animation launches the next item once
 * its view has moved far enough to leave a gap. Finished views go into recycledViews for reuse.
 * running is cleared only when both the queue and the active animator list are empty.
 */
package com.tt.tomato.ui.animal_park.widgets.bulletscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import com.tt.tomato.R
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ScreenUtil
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(Build.VERSION_CODES.KITKAT)
class BulletScreenView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 弹幕条目数据转换器
     *
     * @param <T> 弹幕数据实体类
     */
    interface Adapter<T> {
        /**
         * Called for each item just before its view starts scrolling. The view may be a recycled
         * one that showed another item, so every field it displays should be set.
         */
        fun bindView(item: T, view: View)
    }

    // 最大条数
    private val maxItems = 4

    // 弹幕间隙
    private val itemSpacing: Int = DensityUtil.dpToPx(12)

    // 待显示队列
    private val pendingItems : LinkedList<T> = LinkedList()

    // 展示耗时
    private val duration: Long = 8000

    // 是否隐藏
    private var hidden = false
    /**
     * Animators currently running. Together with an empty queue, an empty list is what marks
     * playback as finished.
     */
    private val animators = ArrayList<Animator>()

    // 是否正在播放
    private val running = AtomicBoolean(false)

    // 是否循环播放
    private var loop = false

    // 视图宽度
    private var viewWidth = 0

    // 回收的View
    private val recycledViews : LinkedList<View> = LinkedList()


    // 适配器
    private var adapter : Adapter<T>? = null

    // 屏幕宽度
    private val screenWidth: Int

    // 布局文件
    @LayoutRes
    private var itemLayoutRes: Int = R.layout.bullet_chat_item_layout

    init {
        screenWidth = ScreenUtil.getScreenWidth(context) // 获取屏幕宽度
        // Reads the item layout from index 0 of the BulletScreenView styleable and falls back to
        // bullet_chat_item_layout.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BulletScreenView)
        itemLayoutRes =
            a.getResourceId(0, R.layout.bullet_chat_item_layout)
        a.recycle()
    }

    /**
     * 获取弹幕view
     *
     * @return View
     */
    private fun getBulletScreenItemView(): View {
        val view = LayoutInflater.from(context).inflate(itemLayoutRes, null, false)
        view.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * 展示弹幕
     *
     * @param item T
     */
    private fun showItem(item: T) {
        // A recycled view is already a child, so only newly inflated views are added. setAdapter
        // must be called before items arrive, because the adapter is dereferenced with !!.
        val view: View = if (recycledViews.isEmpty()) {
            getBulletScreenItemView().also {
                addView(it)
            }
        } else {
            recycledViews.poll()
        }
        adapter!!.bindView(item, view)
        scrollItem(view)

        //使View可见
        view.post {
            // Recycled views were made invisible when their animation ended. Posting restores
            // visibility after the new binding is applied.
            view.visibility = VISIBLE
        }
    }

    /**
     * 如果是第一次播放，需要在LAYOUT完成之后进行
     */
    private fun startAfterLayout() {
        // viewWidth stays zero until the first measure. Both the scroll distance and the next-item
        // threshold depend on it, so the first item waits for a global layout.
        if (viewWidth == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewWidth = measuredWidth
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    showNextItem()
                }
            })
        } else {
            showNextItem()
        }
    }

    /**
     * 展示下一条弹幕
     */
    private fun showNextItem() {
        val nextItem = pendingItems.poll()
        if (nextItem != null) {
            // In loop mode the item is put back at the tail, so the queue never empties and
            // playback does not stop on its own.
            if (loop) {
                pendingItems.add(nextItem)
            }
            showItem(nextItem)
        }
    }

    /**
     * 滚动弹幕
     *
     * @param itemView View
     */
    private fun scrollItem(itemView: View) {
        var scrollNext = false
        // Each item moves left by twice the view width over 8 seconds at constant speed.
        itemView.animate()
            .translationXBy(-(viewWidth * 2).toFloat())
            .setInterpolator(LinearInterpolator())
            .setDuration(duration)
            .setUpdateListener { animation ->
                if ((viewWidth + itemView.measuredWidth) * (animation.animatedValue as Float) >= itemView.measuredWidth + itemSpacing) {
                    // scrollNext lets each view launch at most one successor. Example: with
                    // viewWidth 1000, item width 200 and itemSpacing 36, (1000+200)*f >= 236 holds
                    // from fraction about 0.197, roughly 1.6 s into the run.
                    if (!scrollNext && pendingItems.isNotEmpty()) {
                        val nextItem = pendingItems.poll()
                        if (nextItem != null) {
                            if (loop) {
                                pendingItems.add(nextItem)
                            }
                            scrollNext = true
                            showItem(nextItem)
                        }
                    }
                }
            }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Every start re-applies the hidden flag to the whole container.
                    visibility = if (hidden) INVISIBLE else VISIBLE
                    animators.add(animation) // 储存animator，以便于清理
                }

                override fun onAnimationEnd(animation: Animator) {
                    animators.remove(animation)
                    // The view is hidden and moved back to its laid-out spot before recycling, so
                    // when reused it starts again from the right.
                    itemView.visibility = INVISIBLE
                    itemView.translationX = 0f
                    recycledViews.add(itemView)
                    if (pendingItems.isEmpty() && animators.isEmpty()) {
                        running.set(false)
                    }
                }
            })
            .start()
    }

    /**
     * 设置适配器
     *
     * @param adapter Adapter<T>
     */
    fun setAdapter(adapter: Adapter<T>) {
        this.adapter = adapter
    }

    /**
     * 设置是否循环
     *
     * @param loop Boolean
     */
    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /**
     * 重置数据
     */
    fun reset() {
        // running is set to false, so the next addItems restarts playback from an empty queue.
        hidden = false
        running.set(false)
        animators.clear()
        clear()
        visibility = INVISIBLE
    }

    /**
     * 清理
     */
    fun clear() {
        pendingItems.clear()
        val childCount = childCount
        // 取消所有子View的动画
        for (i in 0 until childCount) {
            // This also cancels idle recycled children. All children stay attached so they can be
            // reused.
            getChildAt(i).animate().cancel()
        }
    }

    /**
     * 添加数据
     *
     * @param data List<T>?
     */
    fun addItems(data: List<T>?) {
        // Null data is ignored.
        data?.also {
            pendingItems.addAll(it)
            // Only a call made while idle starts playback. Other calls just extend the queue that
            // running animations draw from.
            if (!running.get()) {
                running.set(true)
                startAfterLayout()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each child is placed with its left edge at the screen width, regardless of this view's
        // own bounds, so the translation brings it in from the right.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // 将View布局在父局的右边
            view.layout(screenWidth, 0, screenWidth + view.measuredWidth, view.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Refreshing on every measure keeps the scroll distance in step with size changes.
        viewWidth = measuredWidth
    }
}
