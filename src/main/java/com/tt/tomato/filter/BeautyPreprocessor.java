/*
 * Plugs the beauty renderer into the capture pipeline as a preprocessor: while processing is
 * enabled, each frame's image and texture are drawn through FURenderer. The flag starts true,
 * follows enablePreProcess, and is cleared by releasePreprocessor.
 */
package com.tt.tomato.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.tt.tomato.faceunity.FURenderer;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * 美颜预处理
 */
public class BeautyPreprocessor implements IPreprocessor {
    private FURenderer renderer;

    private boolean enabled = true;

    public BeautyPreprocessor(FURenderer renderer) {
        this.renderer = renderer;

    }

    @Override
    public void enablePreProcess(boolean enable) {
        enabled = enable;
    }

    @Override
    public void initPreprocessor() {
        Log.e("BeautyPreprocessor", "BeautyPreprocessor::initPreprocessor:: ");
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext channelContext) {
        // The same frame object is returned, changed in place when the renderer runs.
        VideoCaptureFrame outVideoFrame = frame;
        if (renderer != null && enabled) {
            // The renderer's output texture replaces the input texture id, and the format is
            // marked as a plain 2D texture to match it.
            frame.textureId = renderer.drawFrame(frame.image, frame.textureId, frame.format.getWidth(), frame.format.getHeight());
            frame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        }
        return outVideoFrame;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext channelContext) {
        Log.e("BeautyPreprocessor", "BeautyPreprocessor::releasePreprocessor:: ");
        enabled = false;
    }
}
