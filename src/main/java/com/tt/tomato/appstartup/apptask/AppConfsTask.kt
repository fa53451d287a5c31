/*
 * Startup task that refreshes the app configuration through StartPreload; it is marked
 * non-deferred and blocking.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask

class AppConfsTask : AnchorTask("app_confs") {
    override fun run() {
        StartPreload.getInstance().refreshAppConfs()
    }

    override fun isDeferred(): Boolean {
        return false
    }

    override fun isBlocking(): Boolean {
        return true
    }
}
