/*
 * Shows a toolbar above a two-tab pager whose pages are a monthly tasks fragment and a guild
 * ranking fragment. createContentView inflates the binding that initViews later reads, so it must
 * run first or the lateinit access throws.
 */
package com.tt.tomato.ui.guild.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tt.tomato.R
import com.tt.tomato.databinding.ActivityGuildPolicyBinding
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.guild.fragment.GPGuildRankFragment
import com.tt.tomato.ui.guild.fragment.GPMonthEndTasksFragment
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter

class GuildPolicyActivity : BaseActivity() {

    companion object {
        /**
         * Carries no extras, which matches initExtras reading nothing.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GuildPolicyActivity::class.java)
        }
    }

    private lateinit var binding: ActivityGuildPolicyBinding

    /**
     * Each constant ties a tab to its title string resource.
     */
    enum class TabType(private val resId: Int) {
        MonthEndTasks(R.string.monthly_tasks),
        GuildRank(R.string.guild_rank);

        fun getResId(): Int = resId
    }

    override fun initViews() {
        setupToolBar(this, getString(R.string.guild_policy), binding.toolBarView)

        // Each page gets a factory lambda rather than a built fragment, so the adapter decides
        // when to create it.
        val pageItems = arrayOf(
            PageItemEntity(
                getString(TabType.MonthEndTasks.getResId()),
                getPageFragment = { GPMonthEndTasksFragment.create() }
            ),
            PageItemEntity(
                getString(TabType.GuildRank.getResId()),
                getPageFragment = { GPGuildRankFragment.newInstance() }
            )
        ).toList()

        binding.viewPager.adapter = ViewPagerFragmentStateAdapter(supportFragmentManager, pageItems)
        // With two pages, a limit of two keeps both pages alive while switching tabs.
        binding.viewPager.offscreenPageLimit = pageItems.size

        // Runs after the adapter is set, since the tab strip is driven by the pager.
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    /**
     * No layout id is used here; the view comes from createContentView instead.
     */
    override fun getLayoutId(): Int = -1

    override fun createContentView(): View {
        binding = ActivityGuildPolicyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initExtras(intent: Bundle?) {

    }

    override fun loadData() {

    }
}
