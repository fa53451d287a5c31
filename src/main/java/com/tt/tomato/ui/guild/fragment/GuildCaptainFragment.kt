/*
 * Shows two week tabs, this week and last week, in a pager linked to a sliding tab strip, plus a
 * tip bubble that a tip view toggles. initArguments builds the titles, gets the shared
 * GuildViewModel and creates the adapter. onViewCreated then attaches the adapter, tab strip and
 * click listener, so it relies on initArguments having run first. Week data comes in through
 * setWeekData and is passed on to the adapter.
 */
package com.tt.tomato.ui.guild.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.WeekData
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.guild.adapter.GuildWeekPageAdapter
import com.tt.tomato.ui.widget.BubbleView
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager
import com.tt.tomato.vm.GuildViewModel

class GuildCaptainFragment : BaseFragment() {

    private lateinit var viewModel: GuildViewModel

    // ui
    private val handler: Handler by lazy { Handler() }

    private val slTab: SlidingTabLayout by bindView(R.id.guild_tab)
    private val viewPager: RtlViewPager by bindView(R.id.guild_page)
    private lateinit var mTabTitles: Array<String>
    private var pageAdapter: GuildWeekPageAdapter? = null
    private val bubbleView: BubbleView by bindView(R.id.guild_bubble)

    override fun getLayoutId(): Int {
        return R.layout.fragment_guild_captain
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        mTabTitles = arrayOf(getString(R.string.guild_this_week), getString(R.string.guild_last_week))
        // Scoped to the activity, so the same instance is returned to anything else that asks that
        // activity for it.
        viewModel = ViewModelProviders.of(requireActivity()).get(GuildViewModel::class.java)
        pageAdapter = GuildWeekPageAdapter(childFragmentManager, mTabTitles)
    }

    override fun initViews(rootView: View?) {
    }

    override fun initData() {
    }

    fun setWeekData(data: List<WeekData>?) {
        // If the adapter has not been created yet, the safe call drops the data.
        pageAdapter?.setWeekData(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.adapter = pageAdapter
        // With two titles this limit is 2, which keeps both pages alive, so switching tabs does
        // not rebuild either page.
        viewPager.offscreenPageLimit = mTabTitles.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })
        slTab.setViewPager(viewPager)

        getView()?.findViewById<View>(R.id.guild_tip)?.setOnClickListener {
            toggleBubble()
        }
    }

    // Shows the tip bubble and hides it again after five seconds, or hides it right away if already shown
    private fun toggleBubble() {
        if (bubbleView.visibility == View.VISIBLE) {
            // Clears the pending five-second hide, so an old timer cannot hide a bubble that is
            // shown again later.
            handler.removeCallbacksAndMessages(null)
            bubbleView.visibility = View.GONE
        } else {
            bubbleView.visibility = View.VISIBLE
            handler.postDelayed({ bubbleView.visibility = View.GONE }, 5000)
        }
    }

    companion object {
        /**
         * The bundle is empty, so no arguments are passed to the fragment.
         */
        fun newInstance(): GuildCaptainFragment {
            val bundle = Bundle()
            val fg = GuildCaptainFragment()
            fg.arguments = bundle
            return fg
        }
    }
}
