/*
 * Sends the remote ad config request that AdConfig builds to a StandInServer on a loopback port
 * and checks the outcome reported through the config_update_status event. Before each test it
 * waits for the local config cache file written at app start. Each request then waits until
 * exactly one new status bundle arrives. A success caches the served config as
 * minovex_ad_config.json in the files directory and stores its version. A repeat request reports
 * no_update, and an unknown package reports bundle_not_found without writing the cache.
 */
package com.minovex.adsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.minovex.adsdk.ConfigUtils;
import com.minovex.adsdk.network.AdApi;
import com.minovex.dm.utils.CacheDirUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The remote ad config request as AdsManager builds it, answered by the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every status bundle reported during the test, in order; request returns the one its own call
     * added.
     */
    private final List<Bundle> statuses = new ArrayList<>();
    private StandInServer server;

    /** Waits until the app's own start has set up the SDK from its local config. */
    @Before
    public void startServer() throws Exception {
        File started = new File(CacheDirUtils.getCacheDir(app, "cacheCaa"), "localAda");
        // Polls up to 500 times at 10 ms, idling the main looper so the start's posted work can
        // finish.
        for (int i = 0; i < 500 && !started.exists(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server = StandInServer.start(0, new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Bundle request(String packageName) throws InterruptedException {
        // A non-debug V3 API for the given package, pointed at the local server; the package name
        // decides which answer the server gives.
        AdApi api = new AdApi.Builder(app).setPackageName(packageName).isDebug(false).isUseV3(true)
                .setBaseUrl(server.baseUrl()).build();
        int before = statuses.size();
        // The listener keeps only config_update_status events; load strategy 4 and the bundled
        // config path are passed as given.
        new AdConfig.Builder(app).setAdApi(api).setLoadStrategy(4).setLocalConfigPath("config/ad_config.json")
                .setSendConfigEventListener((event, bundle) -> {
                    if (event.equals("config_update_status")) {
                        statuses.add(bundle);
                    }
                }).build().request();
        for (int i = 0; i < 500 && statuses.size() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one new status is expected per request; a second arrival within the wait would
        // still fail this check.
        assertEquals(before + 1, statuses.size());
        return statuses.get(before);
    }

    private File cache() {
        return new File(app.getFilesDir(), "minovex_ad_config.json");
    }

    @Test
    public void newerConfigIsCachedForTheNextStartAndThenNotSentAgain() throws Exception {
        // The outcome is a key of the bundle: success, no_update or fail.
        assertTrue(request(app.getPackageName()).containsKey("success"));
        JSONObject cached = new JSONObject(new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8));
        assertEquals("remote", cached.getString("configName"));
        // The stored version, 2 as a string, comes from the served config.
        assertEquals("2", ConfigUtils.getConfigVersion(app));

        // With that version stored, the same request reports no_update.
        assertTrue(request(app.getPackageName()).containsKey("no_update"));
    }

    @Test
    public void unknownAppIsReportedAsBundleNotFound() throws Exception {
        assertEquals("bundle_not_found", request("com.example.unknown").getString("fail"));
        // The failed request leaves no cache file behind.
        assertFalse(cache().exists());
    }
}
