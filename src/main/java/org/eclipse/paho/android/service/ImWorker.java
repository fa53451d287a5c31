/*
 * A WorkManager worker that runs one MQTT activity check while a partial wake lock keeps the CPU
 * awake. startWork turns the callback-based check into a future, and the work always finishes as
 * success. That happens when there are no comms, when the check's listener fires, or when no token
 * comes back.
 */
package org.eclipse.paho.android.service;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

public class ImWorker extends ListenableWorker {
    public ImWorker(@NonNull Context appContext, @NonNull WorkerParameters params){
        super(appContext, params);
    }

    /**
     * The returned string is only the adapter's debug label for the future, not the work result.
     */
    private Object sendPingWithWakeLock(final CallbackToFutureAdapter.Completer completer)throws Exception{
        ClientComms comms = AlarmPingSender.getComms();
        // With no comms there is nothing to check, so the work ends at once without taking a lock.
        if(comms==null){
            completer.set(Result.success());
            return "Comms is null";
        }
        // The client id in the tag tells this client's wake lock apart from others.
        String tag = "MQTT_WAKELOCK_"+comms.getClient().getClientId();
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,tag);
        // The timeout releases the lock by itself if no callback ever arrives. That is why each
        // later release first checks isHeld, since releasing an unheld lock throws.
        lock.acquire( 10*1000L /*10 seconds*/ );
        // Release the wake lock and finish the work once the ping completes either way
        IMqttToken token = comms.checkForActivity(new IMqttActionListener(){
            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable e){
                if(lock.isHeld()){
                    lock.release();
                }
                completer.set(Result.success());
            }
            @Override
            public void onSuccess(IMqttToken asyncActionToken){
                if(lock.isHeld()){
                    lock.release();
                }
                completer.set(Result.success());
            }
        });
        // When no token comes back, the lock is released and the work finished here rather than in
        // a listener.
        if (token == null){
            if(lock.isHeld()){
                lock.release();
            }
            completer.set(Result.success());
        }
        return "MQTT Ping";
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork(){
        return CallbackToFutureAdapter.getFuture(completer -> sendPingWithWakeLock(completer));
    }
}
