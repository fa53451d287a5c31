/*
 * Base for live topics that puts every live path under the "live" namespace.
 */
package com.tt.tomato.data.im.topic.live;

import com.tt.tomato.data.im.topic.BaseTopic;

public abstract class LiveTopic extends BaseTopic {
    @Override
    protected String getNamespace() {
        return "live";
    }
}
