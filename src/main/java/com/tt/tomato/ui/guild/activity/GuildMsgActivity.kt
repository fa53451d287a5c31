/*
 * Shows the current user's guild messages and lets them accept or reject quit requests. loadData
 * asks the view model to load all messages. Each emission of its guildMsgs LiveData replaces the
 * adapter data and scrolls to the first unread message, and messages arriving through EventBus are
 * appended and scrolled to. An accept or reject call returns LiveData: on an ok response the new
 * state is stored on the item and persisted, otherwise the button is re-enabled. While the screen
 * is open it sets InChatRoom.chatRoomNotified and stays registered for events, and onDestroy
 * undoes both and marks messages read.
 */
package com.tt.tomato.ui.guild.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tt.tomato.R
import com.tt.tomato.data.model.GuildMsg
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.event.GuildMsgEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.guild.adapter.GuildMsgAdapter
import com.tt.tomato.ui.msg.InChatRoom
import com.tt.tomato.vm.GuildViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuildMsgActivity : BaseActivity() {

    private val tag = "GuildActivity"

    private val recyclerView by bindView<RecyclerView>(R.id.guild_msg)
    private lateinit var adapter: GuildMsgAdapter
    private lateinit var viewModel: GuildViewModel

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GuildMsgActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_guild_msg

    /**
     * Finds the first unread message that is either at index 0 or directly follows a read one. For
     * example, read flags [true, true, false, false] give 2, [false, true] give 0 and [true,
     * false, true, false] give 1. When every message is read, it returns the last index.
     */
    private fun findFirstUnreadPosition():Int {
        val msgs = adapter.data
        val size = msgs.size
        for(i in 0 until size) {
           if(if(i == 0) !msgs[i].read else (msgs[i - 1].read && !msgs[i].read)){
               return i
           }
        }
        return msgs.size - 1
    }

    /**
     * adapter and viewModel are lateinit, so they must be assigned here before the observer,
     * initViews and loadData use them.
     */
    override fun initExtras(extras: Bundle?) {
        adapter = GuildMsgAdapter()
        viewModel = ViewModelProviders.of(this).get(GuildViewModel::class.java)
        val observer = viewModel.guildMsgs
        observer.observe(this, androidx.lifecycle.Observer { msgs ->
            adapter.setNewData(msgs)
            val position = findFirstUnreadPosition()
            recyclerView.scrollToPosition(position)
        })

        InChatRoom.chatRoomNotified = true
        EventBus.getDefault().register(this)
    }

    /**
     * The enum's ordinal is written into state, the row is redrawn, and then the changed item is
     * saved through the view model.
     */
    private fun updateQuitState(position: Int, quit: GuildMsg.Quit) {
        adapter.getItem(position)?.state = quit.ordinal
        adapter.notifyItemChanged(position)
        viewModel.insertMessageAsync(adapter.getItem(position))
    }

    private fun reject(position: Int) {
        val quitMsg = adapter.getItem(position) ?: return
        // Each tap registers a new observer, and position is captured at tap time, so the result
        // is applied to whatever row holds that position when it arrives.
        val observer = viewModel.rejectQuit(quitMsg.quitId)
        observer.observe(this, Observer { response ->
            if(response.isOk()){
                updateQuitState(position, GuildMsg.Quit.REJECT)
            } else {
                adapter.getViewByPosition(position, R.id.btn_reject)?.isEnabled = true
            }
        })
    }

    private fun accept(position: Int) {
        val quitMsg = adapter.getItem(position) ?: return
        val observer = viewModel.passQuit(quitMsg.quitId)
        observer.observe(this, Observer { response ->
            if(response.isOk()){
                updateQuitState(position, GuildMsg.Quit.ACCEPT)
            } else {
                // On a failed response the accept button is re-enabled so the user can try again.
                adapter.getViewByPosition(position, R.id.btn_accept)?.isEnabled = true
            }
        })
    }

    override fun loadData() {
        val uid = UserManager.getInstance().user.uid

        viewModel.loadAllAsync(uid)
    }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recyclerView)
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_reject -> {
                    // Disabled before the request to block repeat taps. Re-enabled if the request
                    // returns a not-ok response.
                    view.isEnabled = false
                    reject(position)
                }
                R.id.btn_accept -> {
                    view.isEnabled = false
                    accept(position)
                }
            }
        }
        // If the layout has no guild_back view, the back handler is simply not set.
        val backView = findViewById<View>(R.id.guild_back) ?: return
        backView.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the flag set and the register call in initExtras.
        InChatRoom.chatRoomNotified = false
        EventBus.getDefault().unregister(this)
        val uid = UserManager.getInstance().user.uid
        viewModel.markReadAsync(true, uid)
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued even when posted from it, so the adapter is
     * only changed on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onGuildMsgEvent(event: GuildMsgEvent) {
        // An event with a null guildMsg is ignored.
        event.guildMsg?.let {
            adapter.addData(it)
            // 滚动到最新消息
            recyclerView.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
