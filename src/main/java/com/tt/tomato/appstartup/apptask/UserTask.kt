/*
 * Startup task that calls UserManager.getUser and discards the result. It reports itself as
 * priority and not async.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class UserTask : AnchorTask("user") {

    override fun run() {
        UserManager.getInstance().getUser()
    }

    override fun isAsync(): Boolean {
        return false
    }

    override fun isPriority(): Boolean {
        return true
    }

}
