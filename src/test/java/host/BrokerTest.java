// Base of the job tests that hear or speak over the IM: a local MQTT broker for the class, which the
// tests hand to the app through /im/get/url2 and publish to as the server does.
package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public abstract class BrokerTest extends AppTest {

    protected static Broker broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new Broker(0);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stop();
    }
}
