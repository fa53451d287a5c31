/*
 * Keeps a row of dot indicators inside a LinearLayoutCompat in step with a page count and a
 * selected index. updateIndicator first cancels any running dot animations. It then adds or
 * removes image views at the end until the child count matches count. Last, it either paints every
 * dot, when no selection is stored, or animates only the move from the stored dot to the new one
 * through scaleAnimateToNext. The layout's tag is the only state kept between calls: it is cleared
 * when the count changes and set to the selected index after painting.
 */
package com.tt.tomato.util

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

/**
 * 指示器更新工具类
 * 按需新增或移除指示点，避免不必要的 View 创建和销毁。
 */
class FreeIndicatorUtil {
    companion object {
        /**
         * 平滑滑动动画（缩放效果）
         */
        fun scaleAnimateToNext(
            lastView: View,
            nextView: View,
            scrollingForward: Boolean,
            @DrawableRes lastRes: Int,
            @DrawableRes nextRes: Int
        ) {
            // The stretch is measured in widths of the old dot, so the old dot must already be
            // laid out.
            val width = lastView.width

            // Forward, the stretch runs from the old dot's left edge to the new dot's right edge;
            // backward, from the old dot's right edge to the new dot's left edge. Example:
            // forward, old left 0, width 10, new right 34 gives offset 3.4. Backward, old right
            // 34, new left 0 gives -3.4, which the negation below turns back into 3.4.
            val nextLeft = if (scrollingForward) nextView.right else nextView.left
            val lastPosition = if (scrollingForward) lastView.left else lastView.right

            // 计算缩放比例
            val scaleOffset = (nextLeft - lastPosition).toFloat() / width

            // 设置轴心点
            if (scrollingForward) {
                // With the pivot on the left edge, the old dot grows rightward toward the next
                // dot; the else branch pins the right edge so it grows leftward.
                lastView.pivotX = 0f
            } else {
                lastView.pivotX = width.toFloat()
            }

            // 执行动画，结束或取消时还原缩放并切换背景
            lastView.animate()
                .scaleX(if (scrollingForward) scaleOffset else -scaleOffset)
                .setDuration(150)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Cancel does the same work as end, so an animation cut short by the next
                    // updateIndicator call still leaves the new dot chosen and the old dot reset
                    // to scale 1 with its unselected background.
                    override fun onAnimationCancel(animation: Animator) {
                        nextView.setBackgroundResource(nextRes)
                        lastView.scaleX = 1f
                        lastView.setBackgroundResource(lastRes)
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        nextView.setBackgroundResource(nextRes)
                        lastView.scaleX = 1f
                        lastView.setBackgroundResource(lastRes)
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .start()
        }

        /**
         * 更新指示点数量与选中状态
         */
        fun updateIndicator(
            llIndicator: LinearLayoutCompat,
            count: Int,
            selectedIndex: Int,
            @DrawableRes remove: Int,
            @DrawableRes chosen: Int
        ) {
            // 1. 停止之前的动画（防止复用导致的状态残留）
            for (i in 0 until llIndicator.childCount) {
                try {
                    // Both the ViewPropertyAnimator and any legacy view Animation are cancelled,
                    // so the reset listener above runs before the dots are counted or repainted.
                    llIndicator.getChildAt(i)?.animate()?.cancel()
                    llIndicator.getChildAt(i)?.animation?.cancel() // 兼容旧动画
                } catch (e: Exception) { e.printStackTrace() }
            }

            // 2. 调整 ViewCount（复用现有 View，不仅仅是 remove）
            if (count == 0) {
                // Children and tag are left as they are, so a later call with a non-zero count
                // reuses the existing views.
                llIndicator.isVisible = false
                return
            } else {
                llIndicator.isVisible = true

                // 按需新增或移除，而不是每次都清空重建
                val childCount = llIndicator.childCount
                // Example: count 5 with 3 children gives diff 2, so two dots are appended; count 2
                // with 3 children gives diff -1, so the last dot is removed.
                val diff = count - childCount
                // A changed dot count clears the stored selection, so every dot is repainted below.
                if (diff != 0) llIndicator.tag = null

                if (diff > 0) {
                    // 需要增加
                    for (i in 0 until diff) {
                        val view = AppCompatImageView(llIndicator.context)
                        val params = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Each dot gets 2dp on either side, so neighbouring dots are 4dp
                            // apart.
                            marginStart = DensityUtil.dp2px(2)
                            marginEnd = DensityUtil.dp2px(2)
                        }
                        llIndicator.addView(view, params)
                    }
                } else if (diff < 0) {
                    // 需要移除
                    for (i in 0 until -diff) {
                        try {
                            // Dots are always removed from the end, so the remaining dots keep
                            // their indices.
                            llIndicator.removeViewAt(llIndicator.childCount - 1)
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }
            }

            // The tag holds the last applied selected index. When it is null, no selection has
            // been applied since the dot count last changed, and every dot is painted.
            val lastSelectedIndex = llIndicator.tag as? Int

            // 3. 刷新状态 (仅在状态发生变化时刷新)
            if (lastSelectedIndex != null && selectedIndex == lastSelectedIndex) {
                // 状态未发生变化，无需刷新
                return
            }

            // After the adjustment above this matches count, unless a removal threw.
            val currentCount = llIndicator.childCount

            // 首次设置：全量刷新
            if (lastSelectedIndex == null) {
                for (i in 0 until currentCount) {
                    // Any child that is not an AppCompatImageView is left unpainted.
                    val child = llIndicator.getChildAt(i) as? AppCompatImageView ?: continue
                    // A selectedIndex outside 0 until currentCount, such as -1, paints every dot
                    // with the unselected background.
                    if (selectedIndex == i) {
                        child.setBackgroundResource(chosen)
                    } else {
                        child.setBackgroundResource(remove)
                    }
                }
            } else {
                // 增量刷新
                val lastView = llIndicator.getChildAt(lastSelectedIndex) ?: return
                val currentView = llIndicator.getChildAt(selectedIndex) ?: return

                // The move counts as forward when the new index is greater; remove is passed as
                // the old dot's background and chosen as the new one's.
                scaleAnimateToNext(lastView, currentView, selectedIndex > lastSelectedIndex, remove, chosen)
            }

            // A negative index is never stored, so after a full repaint with -1 the tag stays null
            // and the next call repaints every dot again.
            if (selectedIndex >= 0) {
                llIndicator.tag = selectedIndex
            }
        }
    }
}
