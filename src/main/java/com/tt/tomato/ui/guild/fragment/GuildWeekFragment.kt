/*
 * Shows a guild's weekly member list and total income, with an empty-state view supplied to the
 * adapter. onViewCreated builds that view, sets up the RecyclerView and wires taps on an avatar to
 * open the member's profile. showWeekData appends a placeholder Member to the caller's list before
 * handing it to the adapter and writing the income total.
 */
package com.tt.tomato.ui.guild.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.model.Member
import com.tt.tomato.data.model.WeekData
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.guild.adapter.GuildWeekAdapter
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.ui.widget.textview.NoirStdTextView
import com.tt.tomato.util.DensityUtil

class GuildWeekFragment : BaseFragment() {

    private lateinit var adapter: GuildWeekAdapter
    /**
     * Created in onViewCreated and passed to the adapter before bindToRecyclerView. It is null
     * only until the view is first created.
     */
    private var emptyView: EmptyView? = null
    private val totalText: NoirStdTextView by bindView(R.id.guild_total_num)
    private val recyclerView: RecyclerView by bindView(R.id.guild_week_rv)

    companion object {
        fun newInstance(): GuildWeekFragment {
            val args = Bundle()
            val fragment = GuildWeekFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guild_week
    }

    override fun initArguments(args: Bundle?) {
        adapter = GuildWeekAdapter(ArrayList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyTag = EmptyView(context)
        emptyTag.setImage(R.drawable.icon_empty_content)
        emptyTag.setTips(R.string.tag_empty)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 30dp top margin is converted to pixels
        // for the current screen density.
        val params = ViewGroup.MarginLayoutParams(-1, -2)
        params.topMargin = DensityUtil.dpToPx(30)
        emptyTag.layoutParams = params
        emptyView = emptyTag
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(true)
        adapter.setEmptyView(emptyView)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            if (item != null && view.id == R.id.iv_avatar) {
                openPersonalInfo(item)
            }
        }
    }

    override fun initViews(view: View?) {
    }

    override fun initData() {
    }

    /**
     * This mutates week.members itself, so calling it twice with the same WeekData appends two
     * placeholders. After this call the list given to the adapter always has at least one entry.
     */
    fun showWeekData(week: WeekData) {
        // Placeholder entry appended after the real members
        week.members.add(
            Member(
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                true
            )
        )
        adapter.setNewData(week.members)
        // totalIncome is shown with plain toString, without number formatting or a currency
        // symbol.
        totalText.text = week.totalIncome.toString()
    }

    private fun openPersonalInfo(member: Member) {
        startActivity(PersonalInfoActivity.createIntent(context, member.uid))
    }
}
