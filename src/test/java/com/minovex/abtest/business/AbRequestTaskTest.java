/*
 * Drives the A/B config request the app sends at start against a StandInServer on a loopback port
 * picked at start. The request reaches it because the HttpUtils.BASE_URL_SETTING system property
 * points there before initAbTest runs. The end of a request is detected by the LAST_REQUEST_TIME
 * stamp rising. Analytics outcomes are read from the static AppEventsLogger.events collection.
 * After a good answer the stored tag, layer and version are checked; after a 404 the config must
 * be unchanged and network_failure reported.
 */
package com.minovex.abtest.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.minovex.dm.utils.AbTestUtils;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.utils.abtest.AbTestManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sdk.abtest.core.util.AbUtils;
import sdk.abtest.core.util.HttpUtils;
import server.StandInServer;

/** The A/B config request as the app sends it at start, answered by the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AbRequestTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read once at class load, so every test can restore the run's own base URL afterwards.
     */
    private static final String RUN_SETTING = System.getProperty(HttpUtils.BASE_URL_SETTING);
    private StandInServer server;

    /** Runs the main looper until the request started last has stamped its time. */
    private void awaitRequest(long after) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper on each pass
        // so work posted there runs. It ends once the stamp exceeds after.
        for (int i = 0; i < 500 && AbUtils.getLong(context, AbConfigManager.LAST_REQUEST_TIME, 0L) <= after; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AbUtils.getLong(context, AbConfigManager.LAST_REQUEST_TIME, 0L) > after);
    }

    /**
     * The order matters: the server and the property are set, and the old stamp is read, all
     * before the request starts, so the wait ends only for this request.
     */
    private long request(File data) throws Exception {
        server = StandInServer.start(0, data);
        System.setProperty(HttpUtils.BASE_URL_SETTING, server.baseUrl());
        long before = AbUtils.getLong(context, AbConfigManager.LAST_REQUEST_TIME, 0L);
        // The short pause lets the new stamp differ from the one just read.
        Thread.sleep(2);
        AbTestManager.getInstance().initAbTest(context, false);
        awaitRequest(before);
        return before;
    }

    private static Bundle event(String name, String key, String value) {
        // Iterates under the collection's lock while events may still be added elsewhere during
        // polling.
        synchronized (AppEventsLogger.events) {
            for (Map.Entry<String, Bundle> event : AppEventsLogger.events) {
                Bundle bundle = event.getValue();
                // With a null key any event of that name matches; otherwise the bundle's string
                // under key must equal value. The first match is returned.
                if (event.getKey().equals(name) && (key == null || value.equals(bundle.getString(key)))) {
                    return bundle;
                }
            }
        }
        return null;
    }

    private static Bundle awaitEvent(String name, String key, String value) throws InterruptedException {
        // Up to 250 polls of 10 ms; the result is null if no match appeared, and the looper is not
        // idled here.
        for (int i = 0; i < 250 && event(name, key, value) == null; i++) {
            Thread.sleep(10);
        }
        return event(name, key, value);
    }

    @Before
    public void startUpRequestEnded() throws InterruptedException {
        // The app's own request at start goes to the code's placeholder host and fails.
        awaitRequest(0L);
        // Sets the preference key_show_privacy_policy to false and empties the recorded events, so
        // each test sees only its own.
        PrefUtil.putBoolean("key_show_privacy_policy", false);
        AppEventsLogger.events.clear();
    }

    @After
    public void stopServer() {
        // Back to the test run's own setting (a closed loopback port, see pom.xml).
        System.setProperty(HttpUtils.BASE_URL_SETTING, RUN_SETTING);
        server.stop();
    }

    @Test
    public void changedAnswerUpdatesConfigTagAndUserLayer() throws Exception {
        request(new File("stubs/server/data"));

        // The expected tag follows the parity of the group id; for example, an id of 17 gives 1,
        // tag B and layer_b. The answer served from stubs/server/data must match that split.
        long group = Long.parseLong(sdk.abtest.core.AbTestManager.getInstance().getGroupId(context)) % 2;
        String tag = group == 0 ? "A" : "B";
        assertEquals("layer_" + tag.toLowerCase(), AbUtils.getString(context, AbRequestTask.KEY_CONFIG_USER_LAYER));
        assertEquals("7", AbUtils.getString(context, AbRequestTask.KEY_CONFIG_VERSION_CODE));
        // The user_layer event carries the layer under tags_1.
        assertEquals("layer_" + tag.toLowerCase(), awaitEvent("user_layer", null, null).getString("tags_1"));
        // The next start reads the stored config.
        AbTestManager.getInstance().initAbTest(context, false);
        assertEquals(tag, AbTestUtils.getGroup());
        JSONObject data = new JSONObject(sdk.abtest.core.AbTestManager.getInstance().getConfig()).getJSONObject("data");
        // The group value, 0 or 1, is also the unlock_kits value expected in the stored data.
        assertEquals(group, data.getInt("unlock_kits"));
    }

    @Test
    public void errorAnswerEndsInTheFailureCallback() throws Exception {
        // The config from before the failing request, kept to show afterwards that the failure
        // changes nothing.
        String config = sdk.abtest.core.AbTestManager.getInstance().getConfig();
        // A server that holds no data for the production answers 404.
        request(Files.createTempDirectory("empty").toFile());

        assertEquals("network_failure", awaitEvent("act_abtest_configuration", "state", "network_failure").getString("state"));
        assertNull(event("user_layer", null, null));
        // No layer is stored at all, so the key reads as null.
        assertNull(AbUtils.getString(context, AbRequestTask.KEY_CONFIG_USER_LAYER));
        AbTestManager.getInstance().initAbTest(context, false);
        assertEquals(config, sdk.abtest.core.AbTestManager.getInstance().getConfig());
    }
}
