/*
 * Exercises the ad SDK under Robolectric by driving real placements and recording what they
 * report. Each test builds a manager under its own name from a JSON config, takes a placement from
 * it, and attaches a Notify that turns each callback into a string. It then requests or shows ads,
 * idling the main looper so posted callbacks run, and compares the recorded list with the expected
 * sequence. Platform enable flags are global settings, so the @After method switches off the three
 * that tests turn on. The AdColony test instead drives a single view and checks the ad it filled
 * afterwards.
 */
package com.minovex.adsdk.adsdk_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.adcolony.sdk.AdColonyInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.notify.ADGroupSetNotifyAdapter;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldAdSdkTest {
    /**
     * The "inter" placement lists a Facebook unit and a Vungle unit, "reward" has one Vungle unit,
     * and "off" is disabled with no units. This config wraps everything in a "data" object, while
     * the other configs in this file are bare and still yield placements.
     */
    private static final String CONFIG = "{\"data\":{\"configName\":\"c1\","
            + "\"platformCfg\":[{\"platform\":\"vungle\",\"appID\":\"vungle-app\"}],"
            + "\"placements\":["
            + "{\"placementId\":\"inter\",\"adType\":\"interstitial\",\"optionAdUnits\":["
            + "{\"adUnitId\":\"fb-1\",\"adUnitPlatform\":\"facebook\"},{\"adUnitId\":\"vg-1\",\"adUnitPlatform\":\"vungle\"}]},"
            + "{\"placementId\":\"reward\",\"adType\":\"reward\",\"optionAdUnits\":[{\"adUnitId\":\"vg-r\",\"adUnitPlatform\":\"vungle\"}]},"
            + "{\"placementId\":\"off\",\"placementEnable\":false,\"adType\":\"banner\",\"optionAdUnits\":[]}]}}";

    /**
     * Robolectric's application context, passed to every InitFromConfigString call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void disablePlatforms() {
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.Vungle, false);
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.IronSource, false);
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.TouTiao, false);
    }

    @Test
    public void configBuildsPlacementsWithTheEnabledPlatformsUnits() {
        // Each test asks for a differently named instance, so it builds its placements from its
        // own config.
        MinovexADManager manager = MinovexADManager.Instance("parse");
        assertTrue(manager.InitFromConfigString(app, CONFIG));

        List<String> ids = new ArrayList<>();
        // The list fills with placement IDs in config order; "off" is missing because its
        // placementEnable is false.
        manager.GetAllADGroupSets(ids);
        assertEquals(List.of("inter", "reward"), ids);
        IADGroupSet inter = manager.GetADGroupsetByID("inter");
        assertEquals(ADPlatform.FaceBook, inter.GetADTaskByTaskID("fb-1").GetADPlatform());
        // A unit whose platform is disabled at init gets no task, so the lookup returns null while
        // the Facebook unit is still present.
        assertNull("Vungle is off by default", inter.GetADTaskByTaskID("vg-1"));
    }

    @Test
    public void rewardedPlacementLoadsShowsRewardsAndCloses() {
        // Enabled before InitFromConfigString, so the "vg-r" unit gets a task.
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.Vungle, true);
        MinovexADManager manager = MinovexADManager.Instance("flow");
        manager.InitFromConfigString(app, CONFIG);
        IADGroupSet reward = manager.GetADGroupsetByID("reward");
        List<String> events = new ArrayList<>();
        reward.SetNotify(new Notify(events));

        // Every idle() runs what the previous call posted; without it the events and IsCanShowAD
        // would not have happened yet.
        reward.StartRequest();
        idle();
        assertTrue(reward.IsCanShowAD());
        reward.ShowAD(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        // Dismissing the shown dialog stands in for the viewer closing the ad; the expected list
        // has the reward arriving before the close.
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // Consumed, the placement asks for the next ad at once.
        assertEquals(List.of("load vg-r", "show vg-r", "rewarded vg-r", "closed vg-r", "load vg-r"), events);
    }

    @Test
    public void platformThatNeedsAnActivityFailsUntilOneIsSet() {
        // The IronSource unit is built, but its first request runs with no activity set on the
        // manager.
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.IronSource, true);
        MinovexADManager manager = MinovexADManager.Instance("activity");
        manager.InitFromConfigString(app, "{\"platformCfg\":[{\"platform\":\"ironsource\",\"appID\":\"is-app\"}],"
                + "\"placements\":[{\"placementId\":\"inter\",\"adType\":\"interstitial\","
                + "\"optionAdUnits\":[{\"adUnitId\":\"is-1\",\"adUnitPlatform\":\"ironsource\"}]}]}");
        IADGroupSet inter = manager.GetADGroupsetByID("inter");
        List<String> events = new ArrayList<>();
        inter.SetNotify(new Notify(events));

        // The first request reports "failed" and the one after SetActivity loads, so only the
        // manager's activity differs between them.
        inter.StartRequest();
        idle();
        manager.SetActivity(Robolectric.buildActivity(Activity.class).setup().get());
        inter.StartRequest();
        idle();

        assertEquals(List.of("failed", "load is-1"), events);
    }

    @Test
    public void autoDisplayedPlacementShowsTheAdItJustLoaded() {
        List<String> events = new ArrayList<>();
        IADGroupSet inter = toutiaoInterstitial("auto", events);
        // The placement gets an activity before anything is loaded; once auto display is on, the
        // load is followed by a show with no second ShowAD call.
        inter.ShowAD(Robolectric.buildActivity(Activity.class).setup().get());
        inter.SetAutoDisplay(true);

        inter.StartRequest();
        idle();

        assertEquals(List.of("load tt-1", "show tt-1"), events);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aToutiaoInterstitialOnAClosedScreenIsNotReportedAsShown() {
        List<String> events = new ArrayList<>();
        IADGroupSet inter = toutiaoInterstitial("closed", events);

        inter.StartRequest();
        idle();
        // Showing on an activity that is already destroyed adds no "show" event, and the placement
        // does not count as showing.
        inter.ShowAD(Robolectric.buildActivity(Activity.class).setup().destroy().get());
        idle();

        assertEquals(List.of("load tt-1"), events);
        assertFalse(inter.IsShowing());
    }

    @Test
    public void aDestroyedAdColonyViewDestroysItsFilledAd() {
        List<AdColonyInterstitial> filled = new ArrayList<>();
        // Destroy is overridden to capture the view's ad field before super.Destroy runs, so the
        // assertion can inspect that ad afterwards.
        InterstitialAdcolonyTask.AdColonyInterstitalView view = new InterstitialAdcolonyTask.AdColonyInterstitalView("zone") {
            @Override
            public void Destroy() {
                filled.add(ad);
                super.Destroy();
            }
        };
        // Slot 0, as ADCacheTask tags the views it creates.
        view.SetTag(0);
        view.StartRequest();
        idle();
        // Calling Destroy puts the captured ad into the list, so filled.get(0) is the ad this view
        // loaded.
        view.Destroy();
        // A destroyed ad counts as expired.
        assertTrue(filled.get(0).isExpired());
    }

    /** A placement with one Toutiao interstitial, its events kept in the list. */
    private IADGroupSet toutiaoInterstitial(String managerName, List<String> events) {
        // The unit's platform string is "buad", which loads only once TouTiao is enabled, as both
        // tests that use this helper expect.
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.TouTiao, true);
        MinovexADManager manager = MinovexADManager.Instance(managerName);
        manager.InitFromConfigString(app, "{\"placements\":[{\"placementId\":\"inter\",\"adType\":\"interstitial\","
                + "\"optionAdUnits\":[{\"adUnitId\":\"tt-1\",\"adUnitPlatform\":\"buad\"}]}]}");
        IADGroupSet inter = manager.GetADGroupsetByID("inter");
        inter.SetNotify(new Notify(events));
        return inter;
    }

    /**
     * Callbacks can post further callbacks, so the looper is drained five times instead of once;
     * five is a fixed bound, not a wait for a condition.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the callbacks these tests check are overridden; OnRewarded comes from IADRewardNotify
     * and ignores its data and name.
     */
    private static class Notify extends ADGroupSetNotifyAdapter implements IADRewardNotify {
        private final List<String> events;

        Notify(List<String> events) {
            this.events = events;
        }

        @Override
        public void OnAdLoadFailed() {
            events.add("failed");
        }

        @Override
        public void OnAdLoad(String adID) {
            events.add("load " + adID);
        }

        @Override
        public void OnAdShow(String adID) {
            events.add("show " + adID);
        }

        @Override
        public void OnAdClosed(String adID) {
            events.add("closed " + adID);
        }

        @Override
        public void OnRewarded(String adID, Object data, String name) {
            events.add("rewarded " + adID);
        }
    }
}
