/*
 * Checks which owned products make BillingManager report an active purchase. BillingClient here
 * has a static setPurchases that sets the owned products for one type. premiumAfterRestart runs
 * app.billing.BillingManager's init again so those products are queried anew. Two classes named
 * BillingManager take part: app.billing's runs the init, and this package's answers
 * hasActivePurchase.
 */
package com.minovex.dm.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /** Starts billing again, as the App does at start, so the owned purchases are queried afresh. */
    private boolean premiumAfterRestart() {
        // This package's manager is passed to the app-level init; idling lets the queued billing
        // callbacks run before the check.
        app.billing.BillingManager.getInstance().init(RuntimeEnvironment.getApplication(), BillingManager.getInstance());
        ShadowLooper.idleMainLooper();
        return BillingManager.getInstance().hasActivePurchase();
    }

    @After
    public void tearDown() {
        // Sets an inapp type with no products, so the next test starts unpaid.
        BillingClient.setPurchases("inapp");
    }

    @Test
    public void unpaidUserIsNotPremiumEvenAfterThePurchaseFlow() {
        ShadowLooper.idleMainLooper();
        assertFalse(BillingManager.getInstance().hasActivePurchase());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The purchase flow alone, with nothing set on BillingClient, leaves the user without an
        // active purchase.
        BillingManager.getInstance().purchase(activity, "com.minovex.drummachine.lifetime");
        ShadowLooper.idleMainLooper();
        assertFalse(BillingManager.getInstance().hasActivePurchase());
    }

    @Test
    public void eachPremiumProductMakesTheUserPremium() {
        // Two subscriptions and a lifetime in-app product each count on their own; each is set and
        // checked through a fresh init.
        BillingClient.setPurchases("subs", "com.minovex.drummachine.week_freetrial");
        assertTrue(premiumAfterRestart());
        BillingClient.setPurchases("subs", "com.minovex.drummachine.yearly_freetrial");
        assertTrue(premiumAfterRestart());
        BillingClient.setPurchases("inapp", "com.minovex.drummachine.lifetime");
        assertTrue(premiumAfterRestart());
    }

    @Test
    public void anotherProductIsNotPremium() {
        // An in-app product outside the premium ones gives no active purchase.
        BillingClient.setPurchases("inapp", "com.minovex.drummachine.sound_pack");
        assertFalse(premiumAfterRestart());
    }
}
