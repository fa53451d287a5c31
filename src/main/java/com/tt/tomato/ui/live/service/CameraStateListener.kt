/*
 * Stops camera capture through the service's camera manager whenever capture reports an error, and
 * ignores the other capture events.
 */
package com.tt.tomato.ui.live.service

import io.agora.capture.video.camera.VideoCapture

/**
 * 相机采集状态监听。
 */
class CameraStateListener(private val service: LiveFloatingService) : VideoCapture.VideoCaptureStateListener {
    /**
     * Neither the error code nor the message is inspected, so every error stops capture.
     */
    override fun onCameraCaptureError(error: Int, message: String?) {
        service.peekCameraManager().stopCapture()
    }

    override fun onFirstCapturedFrame(width: Int, height: Int) = Unit

    override fun onCameraClosed() = Unit
}
