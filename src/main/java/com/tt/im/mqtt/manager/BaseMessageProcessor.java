package com.tt.im.mqtt.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class BaseMessageProcessor implements MessageProcessor {

    /**
     * Each processor owns one thread, so tasks queued here never run in parallel with each other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Runs the task on this processor's single background thread, so tasks are executed
     * in the order they were submitted.
     *
     * @param task runnable task
     */
    void execute(Runnable task) {
        executor.submit(task);
    }
}
