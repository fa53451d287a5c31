/*
 * Startup task that initializes IMClient with the application instance and reports itself as
 * async.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.MainApplication
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.im.IMClient

class IMTask : AnchorTask("im") {

    override fun run() {
        IMClient.init(MainApplication.getInstance())
    }

    override fun isAsync(): Boolean {
        return true
    }

}
