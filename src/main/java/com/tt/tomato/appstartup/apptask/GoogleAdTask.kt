/*
 * Startup task that reads the Google advertising id from UserManager and discards it, as a
 * non-deferred, blocking step.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class GoogleAdTask : AnchorTask("google_ad") {
    override fun run() {
        UserManager.getInstance().googleAdvId
    }

    override fun isDeferred(): Boolean {
        return false
    }

    override fun isBlocking(): Boolean {
        return true
    }
}
