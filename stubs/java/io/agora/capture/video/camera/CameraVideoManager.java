// Stand-in for Agora capture module's CameraVideoManager (no camera here): keeps the capture settings; frames come only from the static deliverFrame hook a run calls, and go through the preprocessor to the camera channel's consumers.
package io.agora.capture.video.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.opengl.GLES11Ext;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import io.agora.capture.framework.modules.channels.ChannelManager;
import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private static CameraVideoManager capturing;

    private final VideoChannel channel = VideoModule.instance().getVideoChannel(ChannelManager.ChannelID.CAMERA);
    private VideoCapture.VideoCaptureStateListener stateListener;
    private int frameRate = 24;
    private int width = 1280;
    private int height = 720;
    private View preview;
    private boolean previewMirrored;
    private boolean frontFacing = true;
    private boolean firstFrameDelivered;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        channel.setPreprocessor(preprocessor);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * The size is only stored: frames from deliverFrame keep the size they are given, while the
     * real manager asks the camera for this picture size.
     */
    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLocalPreview(TextureView view) {
        preview = view;
    }

    public void setLocalPreview(SurfaceView view) {
        preview = view;
    }

    public void setLocalPreviewMirror() {
        previewMirrored = !previewMirrored;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        stateListener = listener;
    }

    public void enablePreprocessor(boolean enabled) {
        if (channel.getPreprocessor() != null) {
            channel.getPreprocessor().enablePreProcess(enabled);
        }
    }

    public void releasePreprocessor() {
        if (channel.getPreprocessor() != null) {
            channel.getPreprocessor().releasePreprocessor(channel.getChannelContext());
        }
    }

    public void startCapture() {
        if (capturing != this) {
            capturing = this;
            firstFrameDelivered = false;
            if (stateListener != null) {
                stateListener.onCameraOpen();
            }
        }
    }

    public void stopCapture() {
        if (capturing == this) {
            capturing = null;
            if (stateListener != null) {
                stateListener.onCameraClosed();
            }
        }
    }

    /**
     * Only flips the facing flag that later frames carry as mirrored; the real manager reopens the
     * other camera.
     */
    public void switchCamera() {
        frontFacing = !frontFacing;
    }

    /** Hook for a run or a test: the capturing camera yields one NV21 frame; false when no camera is capturing. */
    public static boolean deliverFrame(byte[] nv21, int width, int height) {
        CameraVideoManager manager = capturing;
        if (manager == null) {
            return false;
        }
        if (!manager.firstFrameDelivered) {
            manager.firstFrameDelivered = true;
            if (manager.stateListener != null) {
                manager.stateListener.onFirstCapturedFrame(width, height);
            }
        }
        VideoCaptureFormat format = new VideoCaptureFormat(width, height, manager.frameRate, ImageFormat.NV21,
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        manager.channel.pushVideoFrame(new VideoCaptureFrame(format, nv21, 0, 0, System.nanoTime(), manager.frontFacing));
        return true;
    }
}
