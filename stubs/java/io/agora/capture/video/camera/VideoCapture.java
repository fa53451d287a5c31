// Stand-in for Agora capture module's VideoCapture: the camera's state callbacks.
package io.agora.capture.video.camera;

public abstract class VideoCapture {

    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        default void onCameraOpen() {
        }

        void onCameraClosed();
    }
}
