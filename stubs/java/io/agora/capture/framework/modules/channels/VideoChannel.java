// Stand-in for Agora capture module's VideoChannel: runs each frame through the preprocessor, then hands it to the connected consumers.
package io.agora.capture.framework.modules.channels;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.capture.framework.modules.consumers.IVideoConsumer;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class VideoChannel {

    public static class ChannelContext {
    }

    private final ChannelContext context = new ChannelContext();
    private final CopyOnWriteArrayList<IVideoConsumer> consumers = new CopyOnWriteArrayList<>();
    private IPreprocessor preprocessor;

    public ChannelContext getChannelContext() {
        return context;
    }

    public void setPreprocessor(IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void connectConsumer(IVideoConsumer consumer) {
        consumers.addIfAbsent(consumer);
    }

    public void disconnectConsumer(IVideoConsumer consumer) {
        consumers.remove(consumer);
    }

    public void pushVideoFrame(VideoCaptureFrame frame) {
        if (preprocessor != null) {
            frame = preprocessor.onPreProcessFrame(frame, context);
        }
        for (IVideoConsumer consumer : consumers) {
            consumer.onConsumeFrame(frame, context);
        }
    }
}
