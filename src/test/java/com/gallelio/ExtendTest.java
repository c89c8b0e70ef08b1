/*
 * Robolectric tests for the Extend singleton, each run against a real activity. The tests cover
 * the channel values read from AppConfig, the device id and OAID, an event upload to the local
 * SdkServer, and dispatches to StubPlugin. setUp must run before each test: it starts the server
 * and clears the plug-in's record.
 */
package com.gallelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvira.server.SdkServer;
import com.gallelio.plugin.PluginNode;
import com.gallelio.plugin.stub.StubPlugin;
import com.gallelio.utility.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ExtendTest {
    /**
     * Extend is a singleton, so any state it builds up is shared by every test in this class.
     */
    private final Extend extend = Extend.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server binds its port only on the first call; later calls return at once, so calling
        // it before every test is harmless.
        SdkServer.start();
        // received is static and lives across tests; without this clear, the size checks in
        // pluginAndAdCallsReachThePlugin would count earlier dispatches.
        StubPlugin.received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentChannelTypeFallsBackToTheChannelType() throws Exception {
        assertEquals(1001, extend.getParentChannelType());
        assertEquals(1001, extend.getChannelType());

        // AppConfig keeps its values in a private Properties field, so reflection is the only way
        // to add parent_channelcode. Once it is set, getParentChannelType stops falling back to
        // the channel type (1001) and reads 2002 instead.
        Field field = AppConfig.class.getDeclaredField("settings");
        field.setAccessible(true);
        ((Properties) field.get(AppConfig.getInstance())).setProperty("parent_channelcode", "2002");
        assertEquals(2002, extend.getParentChannelType());
    }

    @Test
    public void onlyFunction105IsSupportedWithThisChannel() {
        assertTrue(extend.isFunctionSupported(105));
        assertFalse(extend.isFunctionSupported(120));
    }

    @Test
    public void theDeviceIdIsKeptAndTheOaidFoundAtStart() {
        String id = extend.getDeviceID(activity);
        // The device id is 32 characters long, and a second call must return the same value.
        assertEquals(32, id.length());
        assertEquals(id, extend.getDeviceID(activity));

        // The OAID arrives off the main thread and starts out empty, so the test waits for it. The
        // check after the wait shows that it is a separate value from the device id.
        Await.until(() -> !extend.getOAID(activity).isEmpty());
        assertNotEquals(id, extend.getOAID(activity));
    }

    @Test
    public void uploadNodeReachesTheServer() {
        extend.uploadNode(activity, "role_login", "{\"level\":3}");
        Await.until(() -> {
            // Streaming over a Collections.synchronizedList must hold the list's lock, because the
            // server thread may add a node during the stream.
            synchronized (SdkServer.nodes) {
                return SdkServer.nodes.stream().anyMatch(n -> "role_login".equals(n.optString("eventCode"))
                        && extend.getDeviceID(activity).equals(n.optString("deviceId")));
            }
        });
    }

    @Test
    public void pluginAndAdCallsReachThePlugin() {
        List<Object[]> answers = new ArrayList<>();
        extend.callPlugin(activity, 7, "a");
        extend.callAD(activity, 3, "{\"slot\":\"reward\"}", answers::add);

        // These checks run straight after the calls, with no Await, so both dispatches must reach
        // the plug-in before the calls return. Each record is the node followed by its arguments.
        assertEquals(2, StubPlugin.received.size());
        assertEquals(PluginNode.AT_CALL_EXTEND_FUNCTION, StubPlugin.received.get(0).get(0));
        assertEquals(7, StubPlugin.received.get(0).get(2));
        List<Object> ad = StubPlugin.received.get(1);
        assertEquals(PluginNode.CALL_AD, ad.get(0));
        assertEquals(3, ad.get(2));
        assertEquals("{\"slot\":\"reward\"}", ad.get(3));
        // StubPlugin answers every non-null callback exactly once, so one entry shows that the
        // callback given to callAD reached the plug-in.
        assertEquals(1, answers.size());
    }
}
