/*
 * Startup task that loads the splash banner only while a user is logged in; it is marked
 * non-deferred and blocking.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class BannerTask : AnchorTask("banner") {
    override fun run() {
        // The user value is never read. The elvis return only skips the load when nobody is logged
        // in.
        val user = UserManager.getInstance().user ?: return
        StartPreload.getInstance().loadSplashBanner()
    }

    override fun isDeferred(): Boolean {
        return false
    }

    override fun isBlocking(): Boolean {
        return true
    }
}
