/*
 * Keeps a row of tab text views in step with a ViewPager and slides an indicator view under the
 * selected tab. A tab click only changes the pager's current item. The nested PageChangeListener
 * reports the new page through the companion to selectTab, which restyles the old and new tabs and
 * records selectedIndex at once. It then posts moveIndicator, which turns window coordinates into
 * a translationX for the indicator.
 */
package com.tt.tomato.ui.me.info.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.ViewPager
import com.tt.tomato.ktex.applyTextGradient

class PersonalInfoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private var indicatorView: View? = null
    private var viewPager: ViewPager? = null
    /**
     * Starting at -1 means getOrNull finds no previous tab on the first selection, so only the new
     * tab is restyled.
     */
    private var selectedIndex: Int = -1  // 尚未选中任何项
    private val titles = mutableListOf<String>()
    private val tabViews = mutableListOf<AppCompatTextView>()

    // Tab 点击：切换 ViewPager 页面
    private val tabClickListener = OnClickListener { v ->
        val index = v.tag as? Int ?: return@OnClickListener
        viewPager?.currentItem = index
    }

    init {

    }

    private fun updateTabStyle(tvTab: AppCompatTextView, isSelected: Boolean) {
        if (isSelected) {
            tvTab.applyTextGradient(
                arrayOf("#FF38F4", "#1A94FE") // 2 个颜色：渐变
            )
        } else {
            tvTab.applyTextGradient(
                arrayOf("#7A7A7A99", "#7A7A7A99") // 未选中：单色
            )
        }
    }

    // =======================
    // ViewPage 绑定
    // =======================
    private class PageChangeListener(
        private var tabLayout: PersonalInfoTabLayout
    ) : ViewPager.OnPageChangeListener {
        /**
         * Drag offsets are ignored, so the indicator jumps only when a page is selected, not while
         * swiping.
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            selectTabFromPager(tabLayout, position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    // 移动指示器
    private fun moveIndicator(index: Int, animated: Boolean) {
        // With no indicator or an out-of-range index, the move is skipped and the indicator keeps
        // its state.
        val view = indicatorView ?: return
        val tab = tabViews.getOrNull(index) ?: return

        // 取 Tab 的【窗口坐标】
        val location = IntArray(2)
        tab.getLocationInWindow(location)
        // A tab at window x 300 and 120 px wide gives a center of 300 + 60 = 360.
        val tabCenterX = location[0] + tab.width / 2

        // 指示器居中对齐
        val indicatorWidth = view.width
        // With a 40 px wide indicator, the target window x is 360 - 20 = 340. The indicator's
        // untranslated left edge in window coordinates is subtracted to get a relative translation.
        val indicatorLocation = IntArray(2)
        view.getLocationInWindow(indicatorLocation)
        // Subtracting the current translation gives the laid-out position, so toX is absolute
        // rather than added to the last move. For example, an indicator laid out at 20 and shifted
        // by 100 reports 120, baseX is 20, and toX becomes 340 - 20 = 320.
        val baseX = indicatorLocation[0] - view.translationX
        val toX = (tabCenterX - indicatorWidth / 2) - baseX

        if (animated) {
            // The animation starts from the current translationX, so a move interrupted mid-way
            // continues from where the indicator is.
            val animTranslate = ObjectAnimator.ofFloat(view, "translationX", view.translationX, toX)
            val set = AnimatorSet().apply {
                playTogether(animTranslate)
                duration = 200
            }
            view.visibility = VISIBLE
            set.start()
        } else {
            view.translationX = toX
            view.visibility = VISIBLE
        }
    }

    // 切换选中的 Tab
    private fun selectTab(index: Int) {
        // Reselecting the current index does nothing. Because selectedIndex starts at -1, a first
        // selection of tab 0 styles it and shows the indicator. The indicator moves 100 ms
        // later, but selectedIndex changes at once.
        if (index == selectedIndex) return

        // 旧选项：设置灰色渐变
        tabViews.getOrNull(selectedIndex)?.let {
            updateTabStyle(it, isSelected = false)
        }
        // 新选项：设置选中渐变
        tabViews.getOrNull(index)?.let {
            // Each quick selection posts its own indicator move, and these run in posting order,
            // so the indicator ends under the last index.
            updateTabStyle(it, isSelected = true)
        }

        // 移动指示器
        postDelayed({ animateIndicatorTo(this, index) }, 100L)
        // 记录选中状态
        selectedIndex = index
    }

    companion object {
        /**
         * This gives the static listener class access to the private selectTab.
         */
        fun selectTabFromPager(tabLayout: PersonalInfoTabLayout, index: Int) {
            tabLayout.selectTab(index)
        }

        private fun animateIndicatorTo(layout: PersonalInfoTabLayout, index: Int) {
            layout.moveIndicator(index, animated = true)
        }
    }
}
