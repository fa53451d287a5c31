package com.tt.tomato.ui.widget.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.ktex.dpToPx
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.AntiShakeUtil
import java.io.IOException
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.pow
import kotlin.math.sqrt

class HomeBottomNavigator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var path: Path
    private lateinit var paint: Paint
    private var screenWidth: Float = 0f
    private var centerX: Float = 0f
    private var notchRadius = 0f
    private var cornerRadius = 0f
    private var navigatorHeight = 0f
    private var notchDepth = 0f
    private lateinit var navigatorView: ConstraintLayout
    private lateinit var homeIcon: SVGAImageView
    private lateinit var partyIcon: SVGAImageView
    private lateinit var liveIcon: AppCompatImageView
    private lateinit var msgIcon: SVGAImageView
    private lateinit var meIcon: SVGAImageView
    private lateinit var msgLabel: AppCompatTextView
    private lateinit var meLabel: AppCompatTextView
    private lateinit var homeContainer: FrameLayout
    private lateinit var partyContainer: FrameLayout
    private lateinit var msgContainer: ConstraintLayout
    private lateinit var meContainer: ConstraintLayout


    init {
        // initDimensions must run first, because initViews sizes the inflated layout from
        // navigatorHeight.
        initDimensions()
        initPaint()
        initViews()
        // 在视图布局完成后，再处理子视图的触摸透传
        setupTouchAfterLayout()
    }

    companion object {
        // 封装设置NoClipFrameLayout和触摸事件监听的逻辑
        private fun setupNoClipTouch(navigator: HomeBottomNavigator) {
            // 设置裁剪监听，定义直播图标的裁剪区域
            val customTabLayout = navigator.parent as NoClipFrameLayout
            customTabLayout.setNoClipListener(object : NoClipFrameLayout.OnNoClipListener {
                override fun getClipRect(): Rect {
                    val clipRect = Rect()
                    navigator.liveIcon.getGlobalVisibleRect(clipRect)
                    return clipRect
                }
            })

            // 设置触摸事件监听，处理中间按钮的点击
            val parent = navigator.parent as ViewGroup
            parent.setOnTouchListener { v, event -> handleLiveTouch(navigator, v, event) }
        }

        // 处理直播按钮的触摸事件逻辑
        private fun handleLiveTouch(navigator: HomeBottomNavigator, v: View, event: MotionEvent): Boolean {
            // 1. 判断点击是否在直播图标区域内
            if (event.action == MotionEvent.ACTION_DOWN) {
                val liveIconRect = Rect()
                navigator.liveIcon.getGlobalVisibleRect(liveIconRect)
                // getGlobalVisibleRect and rawX/rawY are both screen coordinates, so no offset is
                // needed.
                if (liveIconRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // 2. 是直播按钮区域，消费触摸事件
                    // 3. 执行直播按钮的点击逻辑，不在点击区域的事件不消费
                    if (!AntiShakeUtil.isFastClick(v)) {
                        // Tab 2 only notifies the listener. It never passes through selectTab, so
                        // currentTab and the icons stay as they were.
                        navigator.navigatorListener?.onTabSelected(2)
                    }
                    // The gesture is consumed on ACTION_DOWN, so the click fires on press and not
                    // on release.
                    return true
                }
            }
            return false
        }
    }

    private fun updateTabIcons() {
        when (currentTab) {

            // Tab 2 has no case because the live icon is never animated.
            0 -> {
                clearSvga(homeIcon)
                homeIcon.setImageResource(R.drawable.tint_line_home)
            }

            1 -> {
                clearSvga(partyIcon)
                partyIcon.setImageResource(R.drawable.tint_line_party)
            }

            3 -> {
                clearSvga(msgIcon)
                msgIcon.setImageResource(R.drawable.tint_line_msg)
            }

            4 -> {
                clearSvga(meIcon)
                meIcon.setImageResource(R.drawable.tint_line_me)
            }


        }
    }

    private var currentTab: Int = 0

    private fun initViews() {
        // This lets the live icon draw above the curved top edge.
        clipChildren = false // 子View可超出父布局范围
        // A ViewGroup skips onDraw unless this is cleared, and then the notched background would
        // never be painted.
        setWillNotDraw(false) // 允许绘制背景

        // 加载导航栏布局并添加到当前视图
        navigatorView =
            View.inflate(context, R.layout.view_home_bottom_navigator, null) as ConstraintLayout
        navigatorView.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, navigatorHeight.toInt())
        addView(navigatorView)

        // 初始化各个UI控件
        homeIcon = navigatorView.findViewById(R.id.main_iv_home)
        partyIcon = navigatorView.findViewById(R.id.main_iv_party)
        liveIcon = navigatorView.findViewById(R.id.main_iv_live)
        msgIcon = navigatorView.findViewById(R.id.main_iv_msg)
        meIcon = navigatorView.findViewById(R.id.main_iv_me)
        msgLabel = navigatorView.findViewById(R.id.main_tv_msg)
        meLabel = navigatorView.findViewById(R.id.main_tv_me)
        homeContainer = navigatorView.findViewById(R.id.main_fl_home)
        partyContainer = navigatorView.findViewById(R.id.main_fl_party)
        msgContainer = navigatorView.findViewById(R.id.main_fl_msg)
        meContainer = navigatorView.findViewById(R.id.main_fl_me)

        // 为各个容器添加点击事件
        homeContainer.setOnClickListener(this)
        partyContainer.setOnClickListener(this)
        // 注意：liveIcon不直接设置点击事件，由触摸事件统一处理
        msgContainer.setOnClickListener(this)
        meContainer.setOnClickListener(this)
    }

    private fun clearSvga(view: SVGAImageView) {
        view.stopAnimation()
        view.clear()
    }

    private fun playSVGA(assetPath: String, view: SVGAImageView) {
        try {
            ImageLoader.loadSvgaFromAssets(assetPath, object : SVGAParser.ParseCompletion {
                override fun onError() {
                    // By now currentTab is the new tab, so a failed load shows its static icon.
                    updateTabIcons()
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    view.setImageDrawable(drawable)
                    view.startAnimation()
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // 在视图布局完成后再设置触摸透传
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchAfterLayout() {
        // 使用post确保在布局完成后执行，但使用静态方法访问
        post { setupNoClipTouch(this) }
    }

    private fun initDimensions() {
        // The width comes from the display, not from this view, so the notch is only centred while
        // the navigator spans the full screen width.
        screenWidth = resources.displayMetrics.widthPixels.toFloat()
        centerX = screenWidth / 2
        notchRadius = dpToPx(33)
        cornerRadius = dpToPx(26)
        navigatorHeight = dpToPx(47)
        notchDepth = dpToPx(27)
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.WHITE
            // 设置阴影效果
            setShadowLayer(30f, 0f, 20f, Color.BLACK)
        }
        path = Path()
    }


    interface OnNavigatorListener {
        fun onTabSelected(tabIndex: Int)
    }

    private var navigatorListener: OnNavigatorListener? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_fl_home -> {
                selectTab(0)
                navigatorListener?.onTabSelected(0)
            }

            R.id.main_fl_party -> {
                selectTab(1)
                navigatorListener?.onTabSelected(1)
            }

            // liveIcon的点击逻辑由handleLiveTouch处理

            R.id.main_fl_msg -> {
                selectTab(3)
                navigatorListener?.onTabSelected(3)
            }

            R.id.main_fl_me -> {
                selectTab(4)
                navigatorListener?.onTabSelected(4)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The notch is a circle of radius notchRadius centred on the top edge, joined to the top
        // edge by two corner circles of radius cornerRadius. Each corner circle touches the top
        // edge, so its centre is cornerRadius below it, and touches the notch circle, so its
        // centre is notchRadius + cornerRadius from the notch centre. With 33dp and 26dp the
        // offset is sqrt(59² − 26²) ≈ 53dp either side of centreX.
        val notchStartX =
            centerX - sqrt((notchRadius + cornerRadius).toDouble().pow(2) - cornerRadius.toDouble().pow(2))
        val leftCorner =
            RectF(
                (notchStartX - cornerRadius).toFloat(),
                0f,
                (notchStartX + cornerRadius).toFloat(),
                cornerRadius * 2
            )
        // This is the angle at which a corner circle meets the notch circle, in degrees because
        // arcTo takes degrees. With acos(26 / 59) it is about 63.9°.
        val startAngle =
            (acos((cornerRadius / (notchRadius + cornerRadius)).toDouble())
                .toFloat() * 180 / PI).toFloat()

        val notchEndX =
            centerX + sqrt((notchRadius + cornerRadius).toDouble().pow(2) - cornerRadius.toDouble().pow(2))
        val rightCorner =
            RectF(
                (notchEndX - cornerRadius).toFloat(), 0f, (notchEndX + cornerRadius).toFloat(),
                cornerRadius * 2
            )
        val rightStartAngle = 270 - startAngle
        val notchOval = RectF(
            centerX - notchRadius,
            -notchRadius,
            centerX + notchRadius,
            notchRadius
        )

        // 绘制路径
        path.apply {
            // reset() leaves the current point at (0, 0), so the first lineTo draws the top edge
            // from the left screen edge.
            reset()
            lineTo(notchStartX.toFloat(), 0f)  // 左侧直线
            // 270° is the top of the corner circle on a y-down canvas. Sweeping clockwise by
            // startAngle ends exactly where the notch arc begins.
            arcTo(leftCorner, 270f, startAngle)  // 左上圆角
            // A negative sweep runs anticlockwise across the bottom of the notch circle, from 90 +
            // startAngle to 90 − startAngle.
            arcTo(notchOval, 90 + startAngle, -2 * startAngle)  // 刀口弧线
            arcTo(rightCorner, rightStartAngle, startAngle)  // 右上圆角
            lineTo(screenWidth, 0f)
            lineTo(screenWidth, navigatorHeight)
            lineTo(0f, navigatorHeight)
            close()
        }

        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    fun setMeNews(unreadCount: Int) {
        // Only visibility is set here. The label text is left unchanged.
        meLabel.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * 设置导航监听器
     * @param listen 实现OnNavigatorListener接口的实例
     */
    fun setNavigatorListener(listen: OnNavigatorListener) {
        this.navigatorListener = listen
    }

    /**
     * 设置未读消息数量
     * @param num 未读消息数量，超过0时显示数字，否则隐藏
     */
    fun setUnReadMsg(num: Int) {
        msgLabel.visibility = if (num > 0) View.VISIBLE else GONE
        // The count text is set even when the label is hidden. Zero or a negative count hides it.
        msgLabel.text = num.toString()
    }

    fun selectTab(tabIndex: Int) {
        // This runs before currentTab changes, so it restores the static icon of the tab being
        // left. Reselecting the same tab resets that icon and then plays its animation again.
        updateTabIcons()
        currentTab = tabIndex

        when (tabIndex) {
            0 -> playSVGA("svga/main_tab_home.svga", homeIcon)
            1 -> playSVGA("svga/main_tab_party.svga", partyIcon)
            3 -> playSVGA("svga/main_tab_msg.svga", msgIcon)
            4 -> playSVGA("svga/main_tab_mine.svga", meIcon)
        }
    }
}
