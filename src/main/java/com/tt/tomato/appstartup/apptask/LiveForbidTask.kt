/*
 * Startup task that deletes expired records through a new LiveForbidRecordManager and reports
 * itself as not async.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.LiveForbidRecordManager

class LiveForbidTask : AnchorTask("live_forbid") {

    override fun run() {
        LiveForbidRecordManager().deleteExpire()
    }

    override fun isAsync(): Boolean {
        return false
    }

}
