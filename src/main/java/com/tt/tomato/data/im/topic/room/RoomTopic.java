/*
 * Base for room topics that puts every room path under the "room" namespace.
 */
package com.tt.tomato.data.im.topic.room;

import com.tt.tomato.data.im.topic.BaseTopic;

public abstract class RoomTopic extends BaseTopic {
    @Override
    protected String getNamespace() {
        return "room";
    }
}
