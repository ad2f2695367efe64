// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api.BillingClient): there is
// no Play Store here, so it answers as for a user who has paid for nothing. Only a test's own call to
// setPurchases gives the user purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<String[]> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored.
        return new Builder();
    }

    /** For tests: the purchases the user owns from now on, each SKU of the given type ("inapp" or "subs"). */
    public static synchronized void setPurchases(String skuType, String... skus) {
        owned.clear();
        for (String sku : skus) {
            owned.add(new String[]{skuType, sku});
        }
    }

    /** Like the real client, the setup result arrives later on the main thread, never inside this call. */
    public void startConnection(final BillingClientStateListener listener) {
        // Setup always reports code 0 (OK), and onBillingServiceDisconnected is never called.
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(0));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String[] purchase : owned) {
                if (purchase[0].equals(skuType)) {
                    purchases.add(new Purchase(purchase[1]));
                }
            }
        }
        return new Purchase.PurchasesResult(0, purchases);
    }

    public int isFeatureSupported(String feature) {
        // Every feature is reported as supported (0, OK), whatever the device's Play Store offers.
        return 0;
    }

    /** No store answers here, so no product has details. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(0, new ArrayList<>()));
    }

    /** The flow ends as if the user closed it: code 1 (USER_CANCELED), nothing bought. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(1, null));
        return 0;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
