/*
 * Shows a dialog at the bottom of the screen with two history pages in a ViewPager, two tab labels
 * that switch between them, and an indicator image that follows the pager. Page 0 belongs to the
 * all-history tab and page 1 to the my-history tab. Tapping a tab sets the pager page, and the
 * page-scroll callback moves the indicator by translation. The page fragments are created once,
 * when the arguments are read, and the pager adapter holds them.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tt.tomato.R
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.animal_park.adapter.FragmentPagerAdapter
import com.tt.tomato.ui.animal_park.fragment.AnimalParkHistoryFragment

class AnimalParkHistoryDialog : BaseAnimalParkDialog() {
    companion object {
        fun newInstance(): AnimalParkHistoryDialog {
            return AnimalParkHistoryDialog().apply {
                arguments = Bundle().apply {

                }
            }
        }

    }

    private val ivTabBg: AppCompatImageView by bindView(R.id.iv_tab_bg)
    private val tvMyHistory: AppCompatTextView by bindView(R.id.tv_my_history)
    private val tvAllHistory: AppCompatTextView by bindView(R.id.tv_all_history)
    private val pager: ViewPager by bindView(R.id.pager)

    /**
     * Starts on the all-history tab, which matches page 0, the page the pager shows first.
     */
    private var selectedTabId: Int = R.id.tv_all_history
    private var pagerAdapter: FragmentPagerAdapter? = null


    private fun selectTab(@IdRes id: Int) {

        // The page is set on every tap, even for the tab already selected. The early return below
        // only skips the update of selectedTabId.
        pager.currentItem = if (id == R.id.tv_all_history) 0 else 1

        if (selectedTabId == id)
            return

        selectedTabId = id
    }

    override fun getTheme(): Int {
        return R.style.BottomDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_animal_park_history_layout
    }

    override fun loadData() {

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowHeight(): Int {
        return AnimalParkDialog.height
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        super.initArguments(savedInstanceState)

        val fragmentList = arrayListOf<Fragment>()
        // The order must match selectTab: index 0 is the all-history page and index 1 is the
        // my-history page.
        fragmentList.add(AnimalParkHistoryFragment.newInstance(2))
        fragmentList.add(AnimalParkHistoryFragment.newInstance(1))

        // With childFragmentManager, the page fragments are nested inside this dialog.
        pagerAdapter = FragmentPagerAdapter(childFragmentManager, fragmentList)
    }

    override fun initViews(view: View) {
        super.initViews(view)

        dialog?.findViewById<View>(R.id.iv_back)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        ivTabBg.isSelected = true

        tvMyHistory.setOnClickListener {
            selectTab(R.id.tv_my_history)
        }
        tvAllHistory.setOnClickListener {
            selectTab(R.id.tv_all_history)
        }

        pager.adapter = this.pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A settled page reports offset 0. The indicator is placed under that page and
                // the method returns early.
                if (positionOffset == 0F) {
                    ivTabBg.translationX = position.toFloat() * ivTabBg.measuredWidth
                    return
                }

                // With only two pages, position stays 0 while dragging between them, so the offset
                // alone gives the slide. For an indicator 150 px wide, an offset of 0.5 places it
                // at 75 px.
                ivTabBg.translationX = positionOffset * ivTabBg.measuredWidth
            }

            override fun onPageSelected(position: Int) {

            }
        })

    }
}
