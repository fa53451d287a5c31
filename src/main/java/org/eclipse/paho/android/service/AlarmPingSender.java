package org.eclipse.paho.android.service;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

import java.util.concurrent.TimeUnit;

/**
 * Keep-alive pinger that MqttConnection gives each client; it takes the place of the Paho
 * service's AlarmManager version. Each ping is a one-time ImWorker run that WorkManager starts
 * after the delay the client asks for; ImWorker finds the client through getComms().
 */
class AlarmPingSender implements MqttPingSender {
    private static final String WORK_NAME = "MqttService.pingSender";

    private static volatile ClientComms sComms;

    private final MqttService service;
    private ClientComms comms;

    public AlarmPingSender(MqttService service) {
        this.service = service;
    }

    /** The client of the last connection that started pinging, or null. */
    static ClientComms getComms() {
        return sComms;
    }

    @Override
    public void init(ClientComms comms) {
        this.comms = comms;
    }

    @Override
    public void start() {
        sComms = comms;
        schedule(comms.getKeepAlive());
    }

    @Override
    public void stop() {
        WorkManager.getInstance(service).cancelUniqueWork(WORK_NAME);
    }

    /** A later ping replaces the one still waiting. */
    @Override
    public void schedule(long delayInMilliseconds) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ImWorker.class)
                .setInitialDelay(delayInMilliseconds, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(service).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }
}
