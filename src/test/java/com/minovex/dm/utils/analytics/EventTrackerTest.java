/*
 * Checks, under Robolectric, that events given to EventTracker reach the analytics SDKs only once
 * the privacy policy is accepted, and that each SDK gets the event's extras. EventTracker sends
 * from its own thread, so each test polls with waitFor until the expected event shows up in the
 * event lists exposed by AppsFlyerLib, FirebaseAnalytics and AppEventsLogger. Those lists are read
 * under their own lock through find and facebookEventNames.
 */
package com.minovex.dm.utils.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.dm.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sdk.abtest.core.AbTestManager;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    /** Events are sent from EventTracker's own thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 seconds), then the final assertion fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <V> V find(List<Map.Entry<String, V>> events, String name) {
        // The sending thread may append while this loop runs, so it iterates under the list's own
        // monitor; the first entry with that name wins, and null means none has arrived yet.
        synchronized (events) {
            for (Map.Entry<String, V> event : events) {
                if (event.getKey().equals(name)) {
                    return event.getValue();
                }
            }
        }
        return null;
    }

    private static List<String> facebookEventNames() {
        List<String> names = new ArrayList<>();
        // Copies the names under the lock so the later comparison sees a fixed snapshot.
        synchronized (AppEventsLogger.events) {
            for (Map.Entry<String, Bundle> event : AppEventsLogger.events) {
                names.add(event.getKey());
            }
        }
        return names;
    }

    @Test
    public void eventsPassThePrivacyGateOnlyAfterThePolicyIsAccepted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is static, so it is emptied first; the exact-order assertion below counts every
        // entry in it.
        AppEventsLogger.events.clear();

        PrivacyPolicy.showIfNeeded(activity);
        EventTracker.track("before_accept");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-thread work queued by the click before the next event is tracked.
        ShadowLooper.idleMainLooper();
        EventTracker.track("after_accept");

        waitFor(() -> facebookEventNames().contains("after_accept"));
        // Expects two dlg_policy events and no before_accept, so the event tracked while the
        // dialog was open is not replayed after acceptance.
        assertEquals(Arrays.asList("dlg_policy", "dlg_policy", "after_accept"), facebookEventNames());
    }

    @Test
    public void trackedEventReachesEachAnalyticsSdkWithItsBundle() throws Exception {
        // Marks the policy as not to be shown, so this event is not held at the gate the first
        // test exercises.
        PrefUtil.putBoolean(PrivacyPolicy.KEY_SHOW_PRIVACY_POLICY, false);
        Bundle extras = new Bundle();
        extras.putInt("bpm", 120);

        EventTracker.trackWithBundle("tempo_changed", extras);

        // Only AppsFlyer is waited for; the Firebase and Facebook lookups right after it assume
        // their events were recorded no later.
        waitFor(() -> find(AppsFlyerLib.getInstance().events, "tempo_changed") != null);
        String groupId = AbTestManager.getInstance().getGroupId(RuntimeEnvironment.getApplication());
        Bundle firebase = find(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events, "tempo_changed");
        Bundle facebook = find(AppEventsLogger.events, "tempo_changed");
        for (Bundle bundle : Arrays.asList(firebase, facebook)) {
            assertNotNull(bundle);
            // The int extra comes out as the string "120", and each bundle also gains an
            // abTestGroupId entry equal to AbTestManager's group id.
            assertEquals("120", bundle.getString("bpm"));
            assertEquals(groupId, bundle.getString("abTestGroupId"));
        }
        // The AppsFlyer entry is read with get, and it too holds the value as the string "120".
        assertEquals("120", find(AppsFlyerLib.getInstance().events, "tempo_changed").get("bpm"));
    }
}
