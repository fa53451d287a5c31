/*
 * Puts camera frames in front of a listener as RTC VideoFrames. start connects this object to the
 * camera channel of the VideoModule singleton as an off-screen consumer, and stop disconnects it.
 * Each frame that arrives in between is wrapped as an NV21Buffer and passed with its rotation and
 * timestamp to whatever listener is set at that moment.
 */
package com.tt.tomato.rte.fu;

import io.agora.base.NV21Buffer;
import io.agora.base.VideoFrame;
import io.agora.capture.framework.modules.channels.ChannelManager;
import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.IVideoConsumer;
import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.capture.video.camera.VideoModule;

/**
 * Takes the camera channel's frames, after the beauty preprocessor, and hands each one on to the
 * frame listener as an RTC video frame.
 */
public class VideoConsumer implements IVideoConsumer {

    /**
     * Receives one VideoFrame for each camera frame consumed while a listener is set.
     */
    public interface OnConsumeFrameListener {
        void onConsumeFrame(VideoFrame frame);
    }

    /**
     * With no listener set, incoming frames are not wrapped and go nowhere.
     */
    private OnConsumeFrameListener frameListener;

    public void setFrameListener(OnConsumeFrameListener listener) {
        frameListener = listener;
    }

    /**
     * Frames arrive only after this call; until then onConsumeFrame is not called for this
     * consumer.
     */
    public void start() {
        VideoModule.instance().connectConsumer(this, ChannelManager.ChannelID.CAMERA, IVideoConsumer.TYPE_OFF_SCREEN);
    }

    /**
     * Disconnects from the same camera channel that start used.
     */
    public void stop() {
        VideoModule.instance().disconnectConsumer(this, ChannelManager.ChannelID.CAMERA);
    }

    @Override
    public void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
        // Read once into a local, so a setFrameListener call on another thread cannot change it
        // between the null check and the call.
        OnConsumeFrameListener listener = frameListener;
        if (listener != null) {
            // The frame's image bytes are taken as NV21 at the format's width and height, and no
            // release callback is given.
            NV21Buffer buffer = new NV21Buffer(frame.image, frame.format.getWidth(), frame.format.getHeight(), null);
            listener.onConsumeFrame(new VideoFrame(buffer, frame.rotation, frame.timestamp));
        }
    }
}
