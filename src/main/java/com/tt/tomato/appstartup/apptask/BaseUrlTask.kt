/*
 * Startup task that calls BaseUrlManager.getBaseUrl and ignores the result, as a non-deferred,
 * blocking step.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.BaseUrlManager

class BaseUrlTask : AnchorTask("url") {
    override fun run() {
        BaseUrlManager.getBaseUrl()
    }

    override fun isDeferred(): Boolean {
        return false
    }

    override fun isBlocking(): Boolean {
        return true
    }
}
