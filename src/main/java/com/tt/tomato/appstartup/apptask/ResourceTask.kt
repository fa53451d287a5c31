/*
 * Startup task that calls ResourceLoader.downloadAll and reports itself as not async.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.loader.ResourceLoader

class ResourceTask : AnchorTask("resource") {

    override fun run() {
        ResourceLoader.downloadAll()
    }

    override fun isAsync(): Boolean {
        return false
    }

}
