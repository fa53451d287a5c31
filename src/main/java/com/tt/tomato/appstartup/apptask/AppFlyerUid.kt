/*
 * Startup task that reads the AppsFlyer UID from UserManager and discards the value, as a
 * non-deferred, blocking step.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class AppFlyerUid : AnchorTask("appflyer_uid") {
    override fun run() {
        UserManager.getInstance().appsFlyerUID
    }

    override fun isDeferred(): Boolean {
        return false
    }

    override fun isBlocking(): Boolean {
        return true
    }
}
