/*
 * Startup task that initializes the shared SVGAParser with the application instance and reports
 * itself as not async.
 */
package com.tt.tomato.appstartup.apptask

import com.opensource.svgaplayer.SVGAParser
import com.tt.tomato.MainApplication
import com.tt.tomato.appstartup.startup.AnchorTask

class SvgaInitTask : AnchorTask("svga_init") {

    override fun run() {
        SVGAParser.shareParser().init(MainApplication.getInstance())
    }

    override fun isAsync(): Boolean {
        return false
    }

}
