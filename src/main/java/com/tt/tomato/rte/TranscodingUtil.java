/*
 * Builds LiveTranscoding layouts for an RTMP stream, each with 48 kHz audio and 15 fps video.
 * There is a single full-frame layout, a side-by-side one that doubles the width, and a
 * picture-in-picture one with a small guest tile in the lower right. The two multi-user builders
 * pick the layout from map.size() alone: 1 or 2 entries. Any other size returns a transcoding with
 * only the audio rate set, no users and unset dimensions. key is looked up in map for the guest
 * uid.
 */
package com.tt.tomato.rte;

import io.agora.rtc2.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.HashMap;

public class TranscodingUtil {

    /**
     * The output canvas is exactly the broadcaster's raw size, at bitrate 1400.
     */
    public static LiveTranscoding createSingleUserTranscoding(int broadcasterId, int rawWidth, int rawHeight) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        transcodingUser.x = 0;
        transcodingUser.y = 0;
        transcodingUser.width = rawWidth;
        transcodingUser.height = rawHeight;
        transcodingUser.uid = broadcasterId;
        transcoding.addUser(transcodingUser);
        transcoding.width = transcodingUser.width;
        transcoding.height = transcodingUser.height;
        transcoding.videoBitrate = 1400;
        transcoding.videoFramerate = 15;
        return transcoding;
    }

    public static LiveTranscoding createSideBySideTranscoding(int broadcasterId, int key,
                                                              HashMap<Integer, Integer> map, int rawWidth, int rawHeight) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        // With one entry, only the broadcaster is placed, on the left half of a double-width
        // canvas, and the right half stays empty.
        switch (map.size()) {
            case 1:
                transcodingUser.uid = broadcasterId;
                transcodingUser.x = 0;
                transcodingUser.y = 0;
                transcodingUser.width = rawWidth;
                transcodingUser.height = rawHeight;
                transcoding.addUser(transcodingUser);
                // Shifting left by one doubles the width: 360 becomes 720, leaving room for two
                // tiles of rawWidth.
                transcoding.width = rawWidth << 1;
                transcoding.height = rawHeight;
                transcoding.videoBitrate = 800;
                transcoding.videoFramerate = 15;
                break;
            case 2:
                ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>(map.size());
                transcodingUser.uid = broadcasterId;
                transcodingUser.x = 0;
                transcodingUser.y = 0;
                transcodingUser.width = rawWidth;
                transcodingUser.height = rawHeight;
                users.add(transcodingUser);
                LiveTranscoding.TranscodingUser guestTranscodingUser = new LiveTranscoding.TranscodingUser();
                // Unboxing into an int throws NullPointerException if key is not in map.
                guestTranscodingUser.uid = map.get(key);
                // The guest starts where the broadcaster ends, filling the right half.
                guestTranscodingUser.x = rawWidth;
                guestTranscodingUser.y = 0;
                guestTranscodingUser.width = rawWidth;
                guestTranscodingUser.height = rawHeight;
                users.add(guestTranscodingUser);
                transcoding.setUsers(users);
                transcoding.width = rawWidth << 1;
                transcoding.height = rawHeight;
                transcoding.videoBitrate = 800;
                transcoding.videoFramerate = 15;
                break;
        }
        return transcoding;
    }

    public static LiveTranscoding createPictureInPictureTranscoding(int broadcasterId, int key,
                                                                    HashMap<Integer, Integer> map, int rawWidth, int rawHeight) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
        // With one entry, this matches createSingleUserTranscoding.
        switch (map.size()) {
            case 1:
                transcodingUser.x = 0;
                transcodingUser.y = 0;
                transcodingUser.width  = rawWidth;
                transcodingUser.height = rawHeight;
                transcodingUser.uid = broadcasterId;
                transcoding.addUser(transcodingUser);
                transcoding.width = transcodingUser.width;
                transcoding.height = transcodingUser.height;
                transcoding.videoBitrate = 1400;
                transcoding.videoFramerate = 15;
                break;
            case 2:
                ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>(map.size());

                transcodingUser.x = 0;
                transcodingUser.y = 0;
                transcodingUser.width  = rawWidth;
                transcodingUser.height = rawHeight;
                transcodingUser.uid = broadcasterId;
                users.add(transcodingUser);

                // Worked example for 720 x 1280: halves 360 and 640, guest 240 wide and (int)(1280
                // / 4.8) = 266 high.
                int rawWidthDiv2 = rawWidth / 2;
                int rawHeightDiv2 = rawHeight / 2;
                int minWidth = rawWidth / 3;
                int minHeight = (int) (rawHeight / 4.8);

                LiveTranscoding.TranscodingUser guestTranscodingUser = new LiveTranscoding.TranscodingUser();
                // For 720 x 1280: x = 360 + (120 * 5 / 6) = 460, so the tile ends at 700, 20 px
                // from the right edge.
                guestTranscodingUser.x = rawWidthDiv2 + ((rawWidthDiv2 - minWidth) * 5 / 6);
                // For 720 x 1280: y = 640 + (374 * 2 / 5) = 640 + 149 = 789, so the tile ends at
                // 1055, inside the 1280 height.
                guestTranscodingUser.y = rawHeightDiv2 + ((rawHeightDiv2 - minHeight) * 2 / 5);
                guestTranscodingUser.width = minWidth;
                guestTranscodingUser.height = minHeight;
                // A higher zOrder draws the guest over the full-frame broadcaster.
                guestTranscodingUser.zOrder = 1;
                guestTranscodingUser.uid = map.get(key);
                users.add(guestTranscodingUser);

                transcoding.setUsers(users);

                // The canvas stays the broadcaster's size because the guest is drawn inside it.
                transcoding.width = transcodingUser.width;
                transcoding.height = transcodingUser.height;
                transcoding.videoBitrate = 1400;
                transcoding.videoFramerate = 15;

                break;
        }
        return transcoding;
    }
}
