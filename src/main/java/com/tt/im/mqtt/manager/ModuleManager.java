/*
 * Starts publish, subscribe and unsubscribe requests through MqttManager and reports each outcome
 * to abstract callbacks that subclasses implement. If the manager returns no token, the failure
 * callback runs at once on the caller's thread with a null cause. Otherwise a check operation is
 * queued on a static four-thread pool; it waits on the token for the connect timeout and calls the
 * success or failure callback from that pool thread. The three nested check classes map each
 * request kind to its pair of callbacks.
 */
package com.tt.im.mqtt.manager;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.tt.im.api.MqttOpts;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.Subscription;
import com.tt.im.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttToken;

abstract class ModuleManager {
    
    private static final String TAG = ModuleManager.class.getName();
    /**
     * Static, so every ModuleManager shares these four threads. Each pending check holds a thread
     * for up to the timeout, so a fifth concurrent check waits in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    protected final MqttManager manager;
    /**
     * Read only for getConnectTimeoutMillis, which is the wait limit for every token. It is not
     * null-checked, so a null opts makes a request throw NullPointerException once a token is
     * returned.
     */
    private final MqttOpts opts;
    
    ModuleManager(MqttManager manager, MqttOpts opts) {
        // Checked here because every request method dereferences manager.
        if (manager == null) {
            throw new IllegalArgumentException("MQTT manager cannot be null");
        }
        this.manager = manager;
        this.opts = opts;
    }
    
    /**
     * Do publish a message to a specific topic.
     *
     * @param publication target publication
     */
    public void publish(Publication publication) {
        // An absent Optional means no token was returned, so no check is queued and the failure
        // callback gets a null cause.
        final Optional<IMqttToken> optional = manager.publish(publication);
        if (!optional.isPresent()) {
            onPublishFailed(publication, null);
        } else {
            // Returns right away, and the outcome arrives later on a pool thread, possibly while
            // the caller is still running.
            executor.submit(new CheckPublishOperation(this, optional.get(),
                    opts.getConnectTimeoutMillis(), publication));
        }
    }
    
    /**
     * Refer to unsubscribe all of subscribed topics.
     */
    public void unsubscribeAll() {
        // Reads the manager's current subscriptions. With none, no callback runs and only an info
        // line is logged.
        final Subscription[] subscriptions = manager.getSubscriptions();
        if (subscriptions == null || subscriptions.length == 0) {
            LogUtils.logInfo(TAG, "No any active subscriptions, aborting");
            return;
        }
        final Optional<IMqttToken> optional = manager.unsubscribe(subscriptions);
        if (!optional.isPresent()) {
            onUnsubscribeFailed(subscriptions, null);
        } else {
            // The array read above is the one passed to the callbacks.
            executor.submit(new CheckUnsubscribeOperation(this, optional.get(),
                    opts.getConnectTimeoutMillis(), subscriptions));
        }
    }
    
    /**
     * Do subscription with a set of topics.
     *
     * @param subscriptions target subscriptions
     */
    public void subscribe(Subscription[] subscriptions) {
        // Unlike unsubscribeAll, this passes a null or empty array to the manager without a check.
        final Optional<IMqttToken> optional = manager.subscribe(subscriptions);
        if (!optional.isPresent()) {
            onSubscribeFailed(subscriptions, null);
        } else {
            executor.submit(new CheckSubscribeOperation(this, optional.get(),
                    opts.getConnectTimeoutMillis(), subscriptions));
        }
    }
    
    /**
     * Do unsubscribe from an exist topic from server.
     *
     * @param subscriptions target subscriptions
     */
    public void unsubscribe(Subscription[] subscriptions) {
        // Same flow as unsubscribeAll, but with the caller's array and no emptiness check.
        final Optional<IMqttToken> optional = manager.unsubscribe(subscriptions);
        if (!optional.isPresent()) {
            onUnsubscribeFailed(subscriptions, null);
        } else {
            executor.submit(new CheckUnsubscribeOperation(this, optional.get(),
                    opts.getConnectTimeoutMillis(), subscriptions));
        }
    }
    
    abstract void onPublishSucceeded(Publication publication);
    
    abstract void onPublishFailed(Publication publication, @Nullable Throwable cause);
    
    abstract void onUnsubscribeSucceeded(Subscription[] subscriptions);
    
    abstract void onUnsubscribeFailed(Subscription[] subscriptions, @Nullable Throwable cause);
    
    abstract void onSubscribeSucceeded(Subscription[] subscriptions);
    
    abstract void onSubscribeFailed(Subscription[] subscriptions, @Nullable Throwable cause);
    
    /**
     * A Runnable shared by the three checks; it waits on one token and routes the outcome to the
     * subclass's onSuccess or onFailure.
     */
    abstract static class BaseCheckOperation implements Runnable {
        
        private final IMqttToken token;
        private final long timeout;
        /**
         * Package-visible and read by the subclasses to call the owning manager's callbacks.
         */
        ModuleManager moduleManager;
        
        BaseCheckOperation(ModuleManager moduleManager, IMqttToken token, long timeout) {
            this.moduleManager = moduleManager;
            this.token = token;
            this.timeout = timeout;
        }
        
        abstract void onFailure(Throwable cause);
        
        abstract void onSuccess();
        
        @Override
        public void run() {
            try {
                // Blocks the pool thread for at most timeout milliseconds, and returns without
                // completion if the time runs out.
                token.waitForCompletion(timeout);
                // Failure when isComplete() is false or the token holds an exception. In the first
                // case the cause passed on can be null.
                if (!token.isComplete() || token.getException() != null) {
                    onFailure(token.getException());
                } else {
                    onSuccess();
                }
            } catch (Exception e) {
                // This also catches an exception thrown by onSuccess or onFailure inside the try,
                // so a failure callback can follow a success callback for the same token.
                onFailure(e);
            }
        }
    }
    
    /**
     * Carries the publication so both outcomes report the same instance.
     */
    static class CheckPublishOperation extends BaseCheckOperation {
        
        final Publication publication;
        
        CheckPublishOperation(ModuleManager manager, IMqttToken token, long timeout,
                              Publication publication) {
            super(manager, token, timeout);
            this.publication = publication;
        }
        
        @Override
        void onFailure(Throwable cause) {
            moduleManager.onPublishFailed(publication, cause);
        }
        
        @Override
        void onSuccess() {
            moduleManager.onPublishSucceeded(publication);
        }
    }
    
    /**
     * Inherits the subscriptions field from CheckSubscribeOperation and overrides both callbacks,
     * so its results go only to the unsubscribe callbacks.
     */
    static class CheckUnsubscribeOperation extends CheckSubscribeOperation {
        
        CheckUnsubscribeOperation(ModuleManager manager, IMqttToken token, long timeout,
                                  Subscription[] subscriptions) {
            super(manager, token, timeout, subscriptions);
        }
        
        @Override
        void onFailure(Throwable cause) {
            moduleManager.onUnsubscribeFailed(subscriptions, cause);
        }
        
        @Override
        void onSuccess() {
            moduleManager.onUnsubscribeSucceeded(subscriptions);
        }
    }
    
    /**
     * Holds the requested array and hands it unchanged to the subscribe callbacks.
     */
    static class CheckSubscribeOperation extends BaseCheckOperation {
        
        final Subscription[] subscriptions;
        
        CheckSubscribeOperation(ModuleManager manager, IMqttToken token, long timeout,
                                Subscription[] subscriptions) {
            super(manager, token, timeout);
            this.subscriptions = subscriptions;
        }
        
        @Override
        void onFailure(Throwable cause) {
            moduleManager.onSubscribeFailed(subscriptions, cause);
        }
        
        @Override
        void onSuccess() {
            moduleManager.onSubscribeSucceeded(subscriptions);
        }
    }
}
