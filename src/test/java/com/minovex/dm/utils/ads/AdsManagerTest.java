/*
 * Robolectric tests that drive AdsManager and the MinovexAd SDK against a loopback HTTP server.
 * They cover config caching and expiry, preloading and validity, interstitial, rewarded, banner,
 * native and splash shows, error callbacks, automatic reloads and analytics events. A shared
 * listener appends callback names to calls and errors, so tests can assert the exact order of
 * callbacks. The config is read on a background thread and ad work is posted to the paused main
 * looper, so tests advance the looper with idleFor or poll with waitFor before asserting.
 */
package com.minovex.dm.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.minovex.adsdk.MinovexAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.R;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.dm.utils.CacheDirUtils;
import com.minovex.dm.utils.PrefUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdk.abtest.core.util.HttpUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Captured when the class loads, before startServer overwrites the property, so stopServer can
     * put the run's own value back.
     */
    private static final String RUN_SETTING = System.getProperty(HttpUtils.BASE_URL_SETTING);
    private static StandInServer server;
    private Application app;
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so calls and errors start empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<AdError> errors = new ArrayList<>();
    /**
     * The platform argument is ignored; only the callback kind, or the AdError, is recorded, in
     * arrival order.
     */
    private final IADListener listener = new IADListener() {
        @Override
        public void onADShow(String platform) {
            calls.add("show");
        }

        @Override
        public void onADClose(String platform) {
            calls.add("close");
        }

        @Override
        public void onRewardedVideoCompleted(String platform) {
            calls.add("reward");
        }

        @Override
        public void onError(String platform, AdError adError) {
            errors.add(adError);
        }
    };

    /** Placements of the kinds the app does not place, and one whose networks reject their ids. */
    private static final String OTHER_PLACEMENTS = "{\"placements\":["
            + placement("banner", "banner", "{\"adUnitId\":\"ca-app-pub-1/11\",\"adUnitPlatform\":\"admob\"}")
            + "," + placement("native", "native", "{\"adUnitId\":\"ca-app-pub-1/12\",\"adUnitPlatform\":\"admob\"}")
            + "," + placement("splash", "splash", "{\"adUnitId\":\"ca-app-pub-1/13\",\"adUnitPlatform\":\"admob\"}")
            + "," + placement("interstitial", "broken", "{\"adUnitId\":\"no-admob-id\",\"adUnitPlatform\":\"admob\"},"
            + "{\"adUnitId\":\"no-facebook-id\",\"adUnitPlatform\":\"facebook\"}")
            + "," + placement("rewarded", "unityReward", "{\"adUnitId\":\"rewardedVideo\",\"adUnitPlatform\":\"unityads\"}")
            + "," + placement("interstitial", "bidding", "{\"adUnitId\":\"123_456\",\"adUnitPlatform\":\"facebook\",\"bidders\":[\"facebook\"]}")
            + "],\"platformCfg\":[{\"platform\":\"unityads\",\"appID\":\"1234567\"}]}";

    /**
     * Example: placement("native", "native", "{u}") gives
     * {"adType":"native","placementId":"native","optionAdUnits":[{u}]}. units is spliced between
     * the brackets as given, so several units are passed already comma-joined, as the broken
     * placement does.
     */
    private static String placement(String type, String id, String units) {
        return "{\"adType\":\"" + type + "\",\"placementId\":\"" + id + "\",\"optionAdUnits\":[" + units + "]}";
    }

    /**
     * Re-inits the SDK with OTHER_PLACEMENTS and attaches the listener to one placement before
     * loading it. It then idles one second so the load's posted work runs, and sets a fresh
     * FrameLayout as the activity's content, which show calls can fill.
     */
    private FrameLayout initOtherPlacements(String placementId) {
        MinovexAd.init(app, OTHER_PLACEMENTS, false, true, null, null, true, "load_first");
        MinovexAd.setADListener(placementId, listener);
        MinovexAd.load(placementId);
        idleFor(1);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** Runs the main looper until the condition holds; the config is read on a background thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, about 10 s of wall time, and the looper is
        // drained every round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test here rather than letting
        // it go on.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due within it, without
     * sleeping real time.
     */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private File cacheFile() {
        // The file localAda in the cacheCaa cache directory, which the tests read and write as the
        // SDK's cached config.
        return new File(CacheDirUtils.getCacheDir(app, "cacheCaa"), "localAda");
    }

    /** Config and price requests go to the stand-in server on loopback. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the address that was bound.
        server = StandInServer.start(0, new File("stubs/server/data"));
        System.setProperty(HttpUtils.BASE_URL_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Back to the test run's own setting (a closed loopback port, see pom.xml).
        System.setProperty(HttpUtils.BASE_URL_SETTING, RUN_SETTING);
        // Stopped only after the property is restored, so no later code is left pointing at the
        // closed server.
        server.stop();
    }

    /** The App has started the SDK from the asset config; waits until it cached it. */
    @Before
    public void startUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.setMainActivity(activity);
        // As the app's activity resumes (the SDK's state outlives a test that paused it).
        MinovexAd.resume();
        // Every test starts only once the config has been written to the cache, which happens off
        // the main thread.
        waitFor(() -> cacheFile().exists());
    }

    @Test
    public void initFromTheAssetConfigMakesItsPlacementsLoadable() throws Exception {
        String asset = new String(Files.readAllBytes(cacheFile().toPath()), StandardCharsets.UTF_8);
        // The cache holds the asset config, which includes the rewarded placement that the
        // following lines load.
        assertTrue(asset.contains("\"instrumentReward\""));
        AdsManager.preload("instrumentReward");
        idleFor(1);
        assertTrue(AdsManager.isValid("instrumentReward"));
    }

    @Test
    public void aFreshCacheIsUsedAndAnExpiredOneIsReplacedByTheConfig() throws Exception {
        // A config with a single interstitial placement, cached, written together with a timestamp
        // of now, so loadAdConfig treats it as fresh.
        String cached = "{\"placements\":[{\"adType\":\"interstitial\",\"placementId\":\"cached\","
                + "\"optionAdUnits\":[{\"adUnitId\":\"ca-app-pub-1/2\",\"adUnitPlatform\":\"admob\"}]}],\"platformCfg\":[]}";
        Files.write(cacheFile().toPath(), cached.getBytes(StandardCharsets.UTF_8));
        PrefUtil.putLong("key_bp_local_ad_cache_fn", System.currentTimeMillis());
        AdsManager.loadAdConfig(app);
        // Preload is retried inside the condition because the config is applied on a background
        // thread, and an earlier preload would find no placement.
        waitFor(() -> {
            AdsManager.preload("cached");
            idleFor(1);
            return AdsManager.isValid("cached");
        });
        // The asset's placement is unknown now, which shows that the cached config replaced the
        // running one.
        assertFalse(AdsManager.isValid("instrumentReward"));

        // Older than 5 hours and an hour: the config is fetched again (the asset here) and cached.
        PrefUtil.putLong("key_bp_local_ad_cache_fn", System.currentTimeMillis() - 7 * 3600 * 1000L);
        AdsManager.loadAdConfig(app);
        waitFor(() -> !AdsManager.isValid("cached"));
        // A failed read returns false so polling goes on while the file is missing or only partly
        // written.
        waitFor(() -> {
            try {
                return new String(Files.readAllBytes(cacheFile().toPath()), StandardCharsets.UTF_8).contains("instrumentReward");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void interstitialsAreShownAtLeastThirtySecondsApart() throws Exception {
        AdsManager.preload("enterEdit");
        idleFor(1);
        // True means the ad was shown; the shown interstitial is the latest ShadowDialog.
        assertTrue(AdsManager.showInterstitial("enterEdit", "editor", listener, ""));
        idleFor(1);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idleFor(1);
        // Dismissing the dialog is what produces close, after show.
        assertEquals(List.of("show", "close"), calls);

        // Closing reloaded the placement, but the next show waits for the 30 s gap.
        assertTrue(AdsManager.isValid("enterEdit"));
        // Only two seconds of looper time have passed since the first show, so the gap blocks it
        // even though the placement is valid.
        assertFalse(AdsManager.showInterstitial("enterEdit", "editor", listener, ""));
        // The blocked call opened no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theRewardReachesTheCallerWhenTheCompletedAdCloses() throws Exception {
        AdsManager.preload("instrumentReward");
        idleFor(1);
        AdsManager.showRewardedAd(activity, "instrumentReward", listener, "test");
        idleFor(1);
        // Before the ad closes only show has arrived, and the reward is held back.
        assertEquals(List.of("show"), calls);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(1);
        // The reward arrives after close, the reverse of the Unity order asserted in the test
        // further down.
        assertEquals(List.of("show", "close", "reward"), calls);
    }

    @Test
    public void theSdkEventsReachTheAppsAnalytics() throws Exception {
        PrefUtil.putBoolean("key_show_privacy_policy", false);
        // events is a static list shared by all tests, so it is cleared to make readyEvent find
        // only this test's event.
        AppEventsLogger.events.clear();
        // The placement has not been preloaded, so the event records not_ready.
        AdsManager.isValid("instrumentReward");
        waitFor(() -> readyEvent() != null);
        assertEquals("instrumentReward", readyEvent().getString("placement"));
        assertEquals("not_ready", readyEvent().getString("ready_status"));
    }

    private static Bundle readyEvent() {
        // The list is walked while holding its own lock, and the first adsdk_is_ready entry is
        // returned.
        synchronized (AppEventsLogger.events) {
            for (Map.Entry<String, Bundle> event : AppEventsLogger.events) {
                if (event.getKey().equals("adsdk_is_ready")) {
                    return event.getValue();
                }
            }
        }
        // null tells waitFor to keep polling.
        return null;
    }

    @Test
    public void anUnknownPlacementIsIgnored() {
        AdsManager.preload("noSuchPlacement");
        assertFalse(AdsManager.isValid("noSuchPlacement"));
        assertTrue(AdsManager.showInterstitial("noSuchPlacement", "editor", listener, "") == false);
        // Show and close on the unknown id must neither throw nor reach the listener.
        MinovexAd.show("noSuchPlacement", "");
        MinovexAd.close("noSuchPlacement");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aBannerIsShownInItsContainerAndRefreshed() throws Exception {
        FrameLayout container = initOtherPlacements("banner");
        // A banner is put into the given container as its first child.
        MinovexAd.show("banner", container, "");
        View first = container.getChildAt(0);
        assertTrue(first instanceof AdView);
        // The first refresh finds no ad and loads one, the next shows it (more than the SDK's 1 s
        // between two shows later).
        Thread.sleep(1100);
        // 51 s of looper time lets the refresh cycle load a new ad and then show it.
        idleFor(51);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // A different AdView instance proves the banner was replaced, not merely kept.
        assertNotSame(first, container.getChildAt(0));
    }

    @Test
    public void anAdMobRequestInTestModeRegistersTheTestDevice() throws Exception {
        MinovexAd.init(app, OTHER_PLACEMENTS, false, false, null, null, true, "load_first");
        MinovexAd.load("banner");
        idleFor(1);
        // The field is private, so reflection reads the device ids from the configuration that
        // MobileAds holds.
        Field testDeviceIds = RequestConfiguration.class.getDeclaredField("testDeviceIds");
        testDeviceIds.setAccessible(true);
        assertEquals(List.of("6B236D73EB3813E47DF10310399B0F66"), testDeviceIds.get(MobileAds.getRequestConfiguration()));
    }

    @Test
    public void aNativeAdIsBoundToItsLayout() {
        FrameLayout container = initOtherPlacements("native");
        MinovexAd.show("native", container, "");
        idleFor(1);
        TextView title = container.findViewById(R.id.adTitleTv);
        // The title is "Ad " followed by the native unit's id taken from OTHER_PLACEMENTS.
        assertEquals("Ad ca-app-pub-1/12", title.getText().toString());
        assertEquals(List.of("show"), calls);
    }

    @Test
    public void aSplashAdIsShownAndClosed() {
        FrameLayout container = initOtherPlacements("splash");
        MinovexAd.show("splash", container, "");
        // Clicking the splash view closes it at once, with no idling: the callbacks come in the
        // order show, close, and the container ends empty.
        container.getChildAt(0).performClick();
        assertEquals(List.of("show", "close"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aPlacementWhoseNetworksAllFailEndsInTheErrorCallback() {
        initOtherPlacements("broken");
        // Two more seconds let the admob and facebook units of broken both fail.
        idleFor(2);
        assertFalse(MinovexAd.isValid("broken", false, ""));
        // One error for each network's group once all its units have failed.
        assertEquals(List.of(AdError.AdgroupAllFail, AdError.AdgroupAllFail), errors);
    }

    @Test
    public void aSessionsCountsAreUploadedAtTheNextInit() throws Exception {
        AdsManager.preload("enterEdit");
        idleFor(1);
        // Showing straight through MinovexAd gives one show and one true show to count.
        MinovexAd.show("enterEdit", "");
        idleFor(1);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(1);
        // As the app's activity pauses: the counts are saved.
        MinovexAd.pause();
        // Pausing writes the counts to this file on a background thread, so the test polls until
        // it exists.
        waitFor(() -> new File(app.getFilesDir(), "adsdk/adsdk_show_summary_statistic_next_init").exists());
        // Resumed so the SDK is running again before init, as startUp expects in the next test.
        MinovexAd.resume();

        List<Map.Entry<String, Bundle>> events = new ArrayList<>();
        String config = new String(Files.readAllBytes(cacheFile().toPath()), StandardCharsets.UTF_8);
        // The init callback keeps only events for enterEdit, and two are expected: adsdk_summary
        // and adsdk_show_summary.
        MinovexAd.init(app, config, false, true, null, (type, bundle) -> {
            if ("enterEdit".equals(bundle.getString("placement"))) {
                events.add(Map.entry(type, bundle));
            }
        }, true, "load_first");
        waitFor(() -> events.size() == 2);
        for (Map.Entry<String, Bundle> event : events) {
            assertTrue(List.of("adsdk_summary", "adsdk_show_summary").contains(event.getKey()));
            // Each event carries the single show made above, as the string "1".
            assertEquals("1", event.getValue().getString("show"));
            assertEquals("1", event.getValue().getString("true_show"));
            // The config the counts were recorded under.
            assertEquals(new JSONObject(config).getString("configName"), event.getValue().getString("configName"));
            assertEquals(new JSONObject(config).getString("configVersion"), event.getValue().getString("config_version"));
        }
    }

    @Test
    public void aUnityRewardedAdRewardsOnItsCompletedClose() {
        initOtherPlacements("unityReward");
        // The Unity unit is already valid after the one second that initOtherPlacements idles.
        assertTrue(MinovexAd.isValid("unityReward", false, ""));
        MinovexAd.show("unityReward", "");
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(1);
        assertEquals(List.of("show", "reward", "close"), calls);
    }

    @Test
    public void aBiddingUnitWithoutBidsEndsInTheErrorCallback() throws Exception {
        initOtherPlacements("bidding");
        // Polls until AdgroupAllFail appears, since the bidding failure has no fixed delay to idle
        // for.
        waitFor(() -> errors.contains(AdError.AdgroupAllFail));
        assertFalse(MinovexAd.isValid("bidding", false, ""));
    }

    @Test
    public void placementsAreLoadedAutomaticallyEveryMinute() {
        // patternReward is never preloaded here, so only the SDK's periodic load can make it
        // valid.
        assertFalse(AdsManager.isValid("patternReward"));
        // 61 s of looper time passes one full minute.
        idleFor(61);
        assertTrue(AdsManager.isValid("patternReward"));
    }

    @Test
    public void aConfigWithoutPlacementsFailsTheInitAndKeepsTheRunningOne() {
        List<AdError> initErrors = new ArrayList<>();
        // The config has platformCfg but no placements key, and init reports JustError through
        // onError.
        MinovexAd.init(app, "{\"platformCfg\":[]}", false, true, new IInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(AdError adError) {
                initErrors.add(adError);
            }
        }, null, false, "load_first");
        assertEquals(List.of(AdError.JustError), initErrors);
        // The failed init left the earlier config running, so its rewarded placement still loads.
        AdsManager.preload("instrumentReward");
        idleFor(1);
        assertTrue(AdsManager.isValid("instrumentReward"));
    }
}
