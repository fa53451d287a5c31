/*
 * Checks that the IM keep-alive runs as WorkManager work and that the IM recovers when the broker
 * goes away. The test signs in as ana, gives the app a broker of its own through /im/get/url2, and
 * opens MainActivity from a chat notification. It runs the keep-alive worker directly, stops the
 * broker, and then starts a new one on the same port. The app has recovered once a message
 * published as the server raises ana's unread count.
 */
package org.eclipse.paho.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.tt.im.api.IMService;
import com.tt.tomato.data.im.topic.chat.ChatRecvTopic;
import com.tt.tomato.data.repository.ChatInfoRepo;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.MainActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import host.AppTest;
import host.Broker;

@Config(qualifiers = "w360dp-h640dp")
public class ImWorkerTest extends AppTest {

    /**
     * Passed as both ids of ChatRecvTopic and to loadUnreadCount; Bob's messages carry uid 2002.
     */
    private static final long ANA = 2001;

    /** Runs the keep-alive work as WorkManager would when its delay is up. */
    private static ListenableWorker.Result ping() throws Exception {
        // A fresh work id, no input, no tags, run attempt 1, and Runnable::run as executor, so the
        // worker's background step runs on the calling thread.
        ImWorker worker = new ImWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, Runnable::run,
                null, null, null, null));
        // Throws on a ten-second timeout, which fails the test.
        return worker.startWork().get(10, TimeUnit.SECONDS);
    }

    /**
     * True when a TCP connect succeeds, so false tells that the stopped mosquitto has closed its
     * port.
     */
    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void bobSays(String url, String text) throws Exception {
        MqttClient bob = new MqttClient(url, "server", new MemoryPersistence());
        bob.connect();
        // Encrypted with SecurityUtil.ae, sent at QoS 2 and not retained; the nanoTime in msgId
        // gives every retry a different id.
        bob.publish(new ChatRecvTopic(ANA, ANA).topicName(), SecurityUtil.ae(null, "{\"msgId\":\"m" + System.nanoTime()
                + "\",\"payloadType\":\"USER_TEXT\",\"time\":" + System.currentTimeMillis()
                + ",\"user\":{\"uid\":2002,\"name\":\"Bob\"},\"payload\":{\"body\":\"" + text + "\"}}")
                .getBytes(StandardCharsets.UTF_8), 2, false);
        bob.disconnect();
    }

    @Test
    public void keepAliveRunsThroughWorkManagerAndTheImComesBackAfterTheBrokerDrops() throws Exception {
        signIn("ana");
        Application app = RuntimeEnvironment.getApplication();
        Broker broker = new Broker(0);
        int port = Integer.parseInt(broker.url().replaceAll(".*:", ""));
        try {
            // Given before the start so that the IM fetches this broker's URL.
            backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
            start(MainActivity.class, MainActivity.createNotifyIntent(app, "chat"));
            waitFor(() -> IMService.getInstance().getSubscriptions().length > 0);
            // the next keep-alive ping waits in WorkManager
            List<WorkInfo> pings = WorkManager.getInstance(app).getWorkInfosForUniqueWork("MqttService.pingSender").get(5, TimeUnit.SECONDS);
            assertEquals(WorkInfo.State.ENQUEUED, pings.get(0).getState());
            assertEquals(ListenableWorker.Result.success(), ping());
            assertTrue(AlarmPingSender.getComms().isConnected());

            broker.stop();
            // Waits for both the closed port and the client seeing the drop, so the next ping
            // meets a disconnected client.
            waitFor(() -> !listening(port) && !AlarmPingSender.getComms().isConnected());
            // a ping while the broker is away ends quietly
            assertEquals(ListenableWorker.Result.success(), ping());

            // The same port, so the URL the app holds reaches the new broker.
            broker = new Broker(port);
            waitFor(() -> AlarmPingSender.getComms().isConnected());
            // the user's topics are subscribed again: Bob's message reaches the app
            long before = new ChatInfoRepo().loadUnreadCount(ANA, -1L);
            String url = broker.url();
            // Publishes again on each turn, since a message that is not retained and is sent
            // before the topics are subscribed again is lost.
            waitFor(() -> {
                try {
                    bobSays(url, "back again");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return new ChatInfoRepo().loadUnreadCount(ANA, -1L) > before;
            });
        } finally {
            // Stops whichever broker is current, the restarted one once it exists.
            broker.stop();
        }
    }
}
