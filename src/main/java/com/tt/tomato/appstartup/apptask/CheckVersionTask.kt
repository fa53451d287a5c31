/*
 * Non-deferred startup task that asks StartPreload to load version information, with no login
 * check.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask

class CheckVersionTask : AnchorTask("check_version") {
    override fun run() {
        StartPreload.getInstance().loadVersionInfo()
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
