/*
 * Tests the subscription screen: its three product buttons, a buy that ends unpaid, and a purchase
 * that reaches the app over the event bus and closes the screen. Only the purchase test registers
 * the test as a subscriber, collecting the what code of each Message. tearDown resets the store's
 * subs purchases and unregisters, so the next test starts with no purchase.
 */
package com.minovex.dm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.eventbus.EventBusManager;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {
    /**
     * Holds the what code of each Message posted while the test is registered.
     */
    private final List<Integer> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        messages.add(message.what);
    }

    @After
    public void tearDown() {
        // Called with no product ids after each test, so a purchase set by one test does not carry
        // into the next.
        BillingClient.setPurchases("subs");
        EventBusManager.getEventBus().unregister(this);
    }

    @Test
    public void showsTheThreeProductsAndABuyThatEndsUnpaidChangesNothing() {
        SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String[] labels = {"Weekly, free trial", "Yearly, free trial", "Lifetime"};
        int[] buttons = {R.id.subWeek, R.id.subYear, R.id.subLifetime};
        for (int i = 0; i < buttons.length; i++) {
            // The stand-in store has no product details, so no price is known.
            assertEquals(labels[i] + "   Price unavailable",
                    ((Button) activity.findViewById(buttons[i])).getText().toString());
        }
        // Tapping the yearly product with no purchase in the store leaves the screen open and
        // reports no active purchase.
        activity.findViewById(R.id.subYear).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertFalse(BillingManager.getInstance().hasActivePurchase());
    }

    @Test
    public void aPurchaseTellsTheAppAndCloses() {
        EventBusManager.getEventBus().register(this);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        // The purchase is set after the screen has started, so it is only seen on the next
        // connect.
        BillingClient.setPurchases("subs", "com.minovex.drummachine.week_freetrial");
        // The store answers with the purchase when the billing client next connects.
        app.billing.BillingManager.getInstance().init(RuntimeEnvironment.getApplication(), BillingManager.getInstance());
        ShadowLooper.idleMainLooper();
        assertTrue(BillingManager.getInstance().hasActivePurchase());
        // Exactly one Message, with what 1, was posted.
        assertEquals(List.of(1), messages);
        assertTrue(activity.isFinishing());
    }
}
