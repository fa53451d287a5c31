/*
 * Lists guild members in a RecyclerView and, when the avatar or chat icon in a row is tapped,
 * opens that member's profile or a chat with them. initArguments creates the adapter,
 * onViewCreated binds it to the list and installs the click handler, and the host then pushes data
 * through setMembers. Because the adapter is a lateinit, it has to exist before onViewCreated or
 * setMembers runs.
 */
package com.tt.tomato.ui.guild.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R
import com.tt.tomato.data.model.ChatUser
import com.tt.tomato.data.model.Member
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.guild.adapter.GuildManageAdapter
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.msg.activity.ChatActivity
import com.tt.tomato.vm.GuildViewModel

class GuildMemberFragment : BaseFragment() {

    private lateinit var adapter: GuildManageAdapter
    private lateinit var viewModel: GuildViewModel
    private val recyclerView: RecyclerView by bindView(R.id.guild_manage_rv)

    companion object {
        fun newInstance(): GuildMemberFragment {
            val args = Bundle()
            val fragment = GuildMemberFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guild_member
    }

    override fun initArguments(args: Bundle?) {
        adapter = GuildManageAdapter()
        adapter.setStatus(0)
        viewModel = ViewModelProviders.of(requireActivity())[GuildViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relayout of itself when the data changes.
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(true)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // getItem may return null for a position outside the current data, and such clicks are
            // ignored. Clicks on other child ids fall through the when with no action.
            if (item != null) {
                when (view.id) {
                    R.id.iv_avatar -> openPersonalInfo(item)
                    R.id.iv_chat -> openChat(item)
                }
            }
        }
    }

    override fun initViews(view: View?) {
    }

    override fun initData() {
    }

    fun setMembers(members: List<Member>) {
        // setNewData replaces the whole list each time instead of appending, so a second call
        // drops the previous members.
        adapter.setNewData(members)
    }

    private fun openPersonalInfo(member: Member) {
        startActivity(PersonalInfoActivity.createIntent(context, member.uid))
    }

    private fun openChat(member: Member) {
        // The chat target is built from the member's uid, name and head fields; id, name and
        // avatar are the only ChatUser properties set here.
        val user = ChatUser()
        user.id = member.uid
        user.name = member.name
        user.avatar = member.head
        startActivity(ChatActivity.createIntent(context, user))
    }
}
