/*
 * Measures the soft keyboard by placing a zero-width, full-height, transparent PopupWindow over
 * the activity in adjust-resize mode, so its visible frame shrinks when the keyboard opens. On
 * every global layout of the popup's content, notifyKeyboardHeight compares the screen height with
 * that visible frame, corrects for the status and navigation bars, and reports the height,
 * visibility and orientation to the listener. The popup is shown once the decor view's queued work
 * runs. It is dismissed on activity destroy or by release(), and only release() also detaches the
 * layout listener and the callback.
 */
package com.tt.tomato.util

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 键盘高度提供器，支持全屏和非全屏页面
 */
class KeyboardHeightProvider(
    activity: FragmentActivity,
    private var listener: KeyboardHeightListener?,
    isImmersiveMode: Boolean
) : PopupWindow(activity) {

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int, visible: Boolean, isLandscape: Boolean)
    }

    /**
     * The content view whose tree observer triggers every measurement.
     */
    private val container: LinearLayout = LinearLayout(activity)
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        // 初始化容器
        container.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            notifyKeyboardHeight(activity, this, isImmersiveMode)
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // 设置 PopupWindow
        contentView = container
        // ADJUST_RESIZE lets the popup's window resize when the keyboard opens, and that resize is
        // what shrinks the visible frame read in notifyKeyboardHeight.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering any visible area, while its height still
        // follows the window.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 显示 PopupWindow
        val rootView = activity.window.decorView
        // Posting waits until the decor view has run its pending work before showAtLocation is
        // called with it as the anchor.
        rootView.post { showPopupAt(this, rootView) }

        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                Log.e("KeyboardHeightProvider", "KeyboardHeightProvider onDestroy")
                // Dismissing here leaves the callback and the layout listener in place; release()
                // is what clears them.
                this@KeyboardHeightProvider.dismiss()
            }
        })
    }

    companion object {
        private fun showPopupAt(provider: KeyboardHeightProvider, view: View) {
            provider.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        }


        private fun notifyKeyboardHeight(
            activity: FragmentActivity,
            provider: KeyboardHeightProvider,
            isImmersiveMode: Boolean
        ) {
            // 获取屏幕尺寸，可能受系统栏影响
            val screenMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(screenMetrics)

            // 获取可见区域
            val visibleDisplayFrame = Rect()
            provider.container.getWindowVisibleDisplayFrame(visibleDisplayFrame)

            // 计算键盘高度（除去系统栏的影响）
            // 全屏时，不需要减去状态栏高度
            // 非全屏时，可见区域已除去状态栏高度，需要减去状态栏高度
            var keyboardHeight = screenMetrics.heightPixels - (visibleDisplayFrame.bottom - visibleDisplayFrame.top)

            // 只有在非全屏时才需要减去状态栏高度，因为非全屏时可见区域不包含状态栏
            if (!isImmersiveMode) {
                // The status bar height is looked up from the platform dimen resource, and 0 is
                // used when the resource is absent.
                val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (statusBarId > 0) {
                    activity.resources.getDimensionPixelSize(statusBarId)
                } else {
                    0
                }

                keyboardHeight -= statusBarHeight
            }

            // 容错处理，避免键盘高度计算错误
            if (keyboardHeight < 100) keyboardHeight = 0

            // 判断屏幕方向
            val isLandscape = screenMetrics.widthPixels > screenMetrics.heightPixels

            // 竖屏时高度超过屏幕 70% 视为异常（容错处理）
            if (!isLandscape && keyboardHeight > screenMetrics.heightPixels * 0.7) {
                keyboardHeight = 0
            }

            // Android 14 (SDK 34) 及以上版本，需要重新计算键盘高度
            if (Build.VERSION.SDK_INT >= 34 && keyboardHeight > 0) {
                // 减去状态栏高度，导航栏可见时再减去导航栏高度
                val statusBarHeight = BarUtils.getStatusBarHeight()
                keyboardHeight -= statusBarHeight
                if (BarUtils.isNavBarVisible(activity)) {
                    keyboardHeight -= BarUtils.getNavBarHeight()
                }
            }

            // 通知监听器
            provider.listener?.onKeyboardHeightChanged(keyboardHeight, keyboardHeight > 0, isLandscape)
        }
    }

    /**
     * 释放资源并取消注册监听器
     */
    fun release() {
        try {
            // This removes the layout listener and nulls the callback so no further reports
            // arrive, then dismisses the popup. Exceptions are swallowed, so calling this more
            // than once does not throw.
            container.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
            listener = null
            dismiss()
        } catch (ignored: Exception) {
        }
    }
}
