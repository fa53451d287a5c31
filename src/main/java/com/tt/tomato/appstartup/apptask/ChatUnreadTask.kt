/*
 * Startup task that, for a logged-in user, loads the unread chat count and the customer count from
 * one ChatInfoRepo and publishes each to its LiveData singleton.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UnreadCountLiveData
import com.tt.tomato.data.model.manager.UnreadCustomerLiveData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.data.repository.ChatInfoRepo

class ChatUnreadTask : AnchorTask("chat_unread") {
    override fun run() {
        // With no logged-in user the task returns before touching either LiveData, so both keep
        // whatever values they already held.
        val user = UserManager.getInstance().user ?: return
        val uid = user.uid
        val repo = ChatInfoRepo()
        val unreadCount = repo.loadUnreadCount(uid, -1L)
        UnreadCountLiveData.getInstance().setUnreadCount(unreadCount)
        val unreadCustomerCount = repo.loadCustomerCount()
        UnreadCustomerLiveData.getInstance().setUnreadCount(unreadCustomerCount)
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
