/*
 * Builds MQTT topic names as "tomato/" followed by the encrypted namespace-and-path string, where
 * each subclass supplies the namespace and the path.
 */
package com.tt.tomato.data.im.topic;

import android.text.TextUtils;

import com.tt.im.mqtt.protocol.topic.Topic;
import com.tt.tomato.util.ObfuscationUtils;

public abstract class BaseTopic implements Topic {
    @Override
    public String topicName() {
        // A null or empty namespace encrypts the path alone, so path "5/bcast" gives "tomato/" +
        // encrypt("5/bcast") with no namespace prefix.
        if (TextUtils.isEmpty(getNamespace())) {
            return "tomato" + "/" + ObfuscationUtils.encrypt(getTopicPath());
        } else {
            return "tomato" + "/" + ObfuscationUtils.encrypt(getNamespace() + "/" + getTopicPath());
        }
    }

    protected abstract String getNamespace();

    protected abstract String getTopicPath();
}
