package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.live.LivePubSendTopic;
import com.tt.tomato.sc.SecurityUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.AppTest;
import host.Broker;

@Config(qualifiers = "w360dp-h640dp")
public class LiveChatTest extends AppTest {

    private static Broker broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new Broker(0);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stop();
    }

    @Test
    public void viewerSendsAChatMessageOnTheRoomTopic() throws Exception {
        LivePlayActivityTest.signInAna();
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        List<String> heard = new CopyOnWriteArrayList<>();
        MqttClient listener = new MqttClient(broker.url(), "listener", new MemoryPersistence());
        listener.connect();
        String topic = new LivePubSendTopic(2001, 1001).topicName();
        listener.subscribe(topic, (t, m) -> heard.add(SecurityUtil.ad(RuntimeEnvironment.getApplication(), new String(m.getPayload()))));

        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        room.findViewById(R.id.iv_input).performClick();
        settle();
        DialogFragment input = LivePlayActivityTest.findDialog(room, "InputDialog");
        ((EditText) input.getDialog().findViewById(R.id.live_send_edt_input)).setText("hello Mia");
        input.getDialog().findViewById(R.id.live_send_tv_send).performClick();
        waitFor(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).contains("hello Mia"));
        listener.disconnect();
    }
}
