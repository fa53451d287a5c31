/*
 * A concrete ModuleManager that turns the outcome of each publish, subscribe and unsubscribe into
 * a log line and a posted result. Every callback first hands its logging to
 * CoroutineTaskExecutor.executeInProcess, then posts SUCCESS or FAIL through EventBusUtils with
 * the same publication or subscription array. ModuleManager calls these either directly on the
 * caller's thread, when the MQTT manager returns no token, or from its check operations on a pool
 * thread.
 */
package com.tt.im.mqtt.manager;

import androidx.annotation.Nullable;

import com.tt.im.api.MqttOpts;
import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.Subscription;
import com.tt.im.util.EventBusUtils;
import com.tt.im.util.LogUtils;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;

import java.util.Arrays;

public class GeneralModule extends ModuleManager {

    private static final String TAG = GeneralModule.class.getName();

    public GeneralModule(final MqttManager manager, final MqttOpts opts) {
        super(manager, opts);
    }

    @Override
    void onPublishSucceeded(Publication publication) {
        // The payload is decoded with the platform default charset inside the task, so the
        // decoding happens when the task runs.
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logWarn(TAG, String.format("Publish succeeded, topic: %s, message: %s",
                    publication.getTopic().topicName(),
                    new String(publication.getMessage().getPayload())));
            return 0;
        });
        // Listeners get the same Publication instance, including its id, that was passed to
        // publish.
        EventBusUtils.postPublishResult(publication, BaseOpEvent.Result.SUCCESS);
    }

    @Override
    void onPublishFailed(Publication publication, @Nullable Throwable cause) {
        // The cause is null when the MQTT manager returned no token, so this error log can carry
        // no throwable.
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logError(TAG, String.format("Publish failed, topic: %s, message: %s",
                    publication.getTopic().topicName(),
                    new String(publication.getMessage().getPayload())), cause);
            return 0;
        });
        EventBusUtils.postPublishResult(publication, BaseOpEvent.Result.FAIL);
    }

    @Override
    void onUnsubscribeSucceeded(Subscription[] subscriptions) {
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logWarn(TAG, String
                    .format("Unsubscribe succeeded, topics: %s", Arrays.toString(subscriptions)));
            return 0;
        });
        // Listeners get the exact array from the request; for unsubscribeAll, this is the array
        // read from the manager.
        EventBusUtils.postUnsubscribeResult(subscriptions, BaseOpEvent.Result.SUCCESS);
    }

    @Override
    void onUnsubscribeFailed(Subscription[] subscriptions, @Nullable Throwable cause) {
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logError(TAG, String.format("Unsubscribe failed, topics: %s",
                    Arrays.toString(subscriptions)), cause);
            return 0;
        });
        EventBusUtils.postUnsubscribeResult(subscriptions, BaseOpEvent.Result.FAIL);
    }

    @Override
    void onSubscribeSucceeded(Subscription[] subscriptions) {
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logWarn(TAG, String
                    .format("Subscribe succeeded, topics: %s", Arrays.toString(subscriptions)));
            return 0;
        });
        // Posted after the logging task is handed off; nothing here waits for that task to finish.
        EventBusUtils.postSubscribeResult(subscriptions, BaseOpEvent.Result.SUCCESS);
    }

    @Override
    void onSubscribeFailed(Subscription[] subscriptions, @Nullable Throwable cause) {
        CoroutineTaskExecutor.executeInProcess(() -> {
            LogUtils.logError(TAG, String
                    .format("Subscribe failed, topics: %s", Arrays.toString(subscriptions)), cause);
            return 0;
        });
        EventBusUtils.postSubscribeResult(subscriptions, BaseOpEvent.Result.FAIL);
    }
}
