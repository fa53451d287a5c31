/*
 * Deferred startup task that initializes the FaceUnity renderer with the application instance as
 * its context.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.MainApplication
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.faceunity.FURenderer

class FaceUnityTask : AnchorTask("face_unity") {
    override fun run() {
        FURenderer.initialize(MainApplication.getInstance())
    }

    override fun isDeferred(): Boolean {
        return true
    }
}
