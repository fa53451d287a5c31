// Stand-in for Agora capture module's VideoModule: the process-wide video channels that consumers connect to.
package io.agora.capture.video.camera;

import android.util.SparseArray;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.IVideoConsumer;

public class VideoModule {
    private static final VideoModule instance = new VideoModule();

    private final SparseArray<VideoChannel> channels = new SparseArray<>();

    public static VideoModule instance() {
        return instance;
    }

    public synchronized VideoChannel getVideoChannel(int channelId) {
        VideoChannel channel = channels.get(channelId);
        if (channel == null) {
            channel = new VideoChannel();
            channels.put(channelId, channel);
        }
        return channel;
    }

    public void connectConsumer(IVideoConsumer consumer, int channelId, int type) {
        getVideoChannel(channelId).connectConsumer(consumer);
    }

    public void disconnectConsumer(IVideoConsumer consumer, int channelId) {
        getVideoChannel(channelId).disconnectConsumer(consumer);
    }
}
