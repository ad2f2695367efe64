/*
 * Pairs the three buttons, in order, with the subscription SKUs followed by the in-app SKUs, and
 * shows each with its price or a placeholder. The list is built again when billing setup finishes,
 * so prices known by then replace the placeholder text. Callbacks come through the app.billing
 * manager, whose listener is set in onCreate and cleared in onDestroy.
 */
package com.minovex.dm.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.android.billingclient.api.Purchase;
import com.minovex.dm.base.BaseActivity;
import com.minovex.dm.billing.BillingManager;
import com.minovex.dm.eventbus.EventBusManager;
import com.minovex.dm.utils.ViewFinder;
import com.minovex.dm.utils.analytics.EventTracker;

import app.billing.listener.BillingListener;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription screen: the weekly, yearly and lifetime products with their prices. A purchase
 * that makes the user premium posts Message{what = 1} on the event bus and closes the screen.
 */
public class SubActivity extends BaseActivity implements BillingListener {
    /**
     * BUTTONS and LABELS are parallel arrays indexed together with the SKU list, so they must stay
     * the same length, and the combined SKU list needs at least three entries or skus.get(i)
     * throws.
     */
    private static final int[] BUTTONS = {R.id.subWeek, R.id.subYear, R.id.subLifetime};
    private static final int[] LABELS = {R.string.sub_week, R.string.sub_year, R.string.sub_lifetime};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        ViewFinder.find(this, R.id.subClose).setOnClickListener(v -> finish());
        app.billing.BillingManager.getInstance().setListener(this);
        showProducts();
        EventTracker.track("sub_show");
    }

    private void showProducts() {
        BillingManager billing = BillingManager.getInstance();
        // Copying into a new list lets addAll append the in-app SKUs without touching the billing
        // manager's list. For example, two subscription SKUs and one in-app SKU map to buttons 0,
        // 1 and 2 in that order.
        List<String> skus = new ArrayList<>(billing.getSubscriptionSkus());
        skus.addAll(billing.getInAppSkus());
        for (int i = 0; i < BUTTONS.length; i++) {
            String sku = skus.get(i);
            String price = billing.getPrice(sku);
            Button button = ViewFinder.find(this, BUTTONS[i]);
            // The text is the label, three spaces, then the price, or price_unknown while getPrice
            // still returns null.
            button.setText(getString(LABELS[i]) + "   "
                    + (price == null ? getString(R.string.price_unknown) : price));
            // Setting the click listener again replaces the earlier one, so running showProducts a
            // second time does not stack handlers.
            button.setOnClickListener(v -> {
                EventTracker.trackWithLabel("sub_clk", sku);
                billing.purchase(this, sku);
            });
        }
    }

    @Override
    public void onSetupFinished() {
        showProducts();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Only the manager's premium state is checked, not the purchases passed in, so any update
        // that arrives while a purchase is active posts the message and closes the screen.
        if (BillingManager.getInstance().hasActivePurchase()) {
            Message message = Message.obtain();
            message.what = 1;
            EventBusManager.getEventBus().post(message);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops later billing callbacks from reaching this activity after it
        // is destroyed.
        app.billing.BillingManager.getInstance().setListener(null);
        super.onDestroy();
    }
}
