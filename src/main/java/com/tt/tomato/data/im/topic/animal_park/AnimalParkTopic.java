/*
 * Names the broadcast topic of one park. Park 3 gives the path "3/bcast" under "zoo", so the topic
 * is "tomato/" + encrypt("zoo/3/bcast").
 */
package com.tt.tomato.data.im.topic.animal_park;

import com.tt.tomato.data.im.topic.BaseTopic;

public class AnimalParkTopic extends BaseTopic {
    private long parkId;

    public AnimalParkTopic(long parkId) {
        this.parkId = parkId;
    }

    @Override
    protected String getNamespace() {
        return "zoo";
    }

    @Override
    protected String getTopicPath() {
        return parkId + "/bcast";
    }
}
