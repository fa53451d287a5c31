/*
 * Deferred startup task that asks UserManager to create the Google advertising id.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class CreateGoogleAdTask : AnchorTask("create_google_ad") {
    override fun run() {
        UserManager.getInstance().createGoogleAdvId()
    }

    override fun isDeferred(): Boolean {
        return true
    }
}
