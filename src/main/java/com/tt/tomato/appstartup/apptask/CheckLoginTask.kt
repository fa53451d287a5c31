/*
 * Non-deferred startup task that triggers the check-in load through StartPreload, but only for a
 * logged-in user.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class CheckLoginTask : AnchorTask("check_login") {
    override fun run() {
        // The user itself is unused; a null user just ends the task.
        val user = UserManager.getInstance().user ?: return
        StartPreload.getInstance().loadCheckin()
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
