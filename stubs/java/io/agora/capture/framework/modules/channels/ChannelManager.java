// Stand-in for Agora capture module's ChannelManager: the ids of its video channels.
package io.agora.capture.framework.modules.channels;

public class ChannelManager {
    public static class ChannelID {
        public static final int CAMERA = 0;
    }
}
