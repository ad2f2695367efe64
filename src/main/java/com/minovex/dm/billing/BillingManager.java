/*
 * Exposes the app's product identifiers and forwards price lookups, purchase launches and
 * owned-purchase queries to the singleton in the app.billing package. It is itself a lazily
 * created singleton guarded by double-checked locking on the class object. Premium status is
 * decided locally by matching owned purchases against a fixed SKU list.
 */
package com.minovex.dm.billing;

import android.app.Activity;

import app.billing.listener.SkuProvider;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingManager implements SkuProvider {
    private static BillingManager instance;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public String getPrice(String sku) {
        return app.billing.BillingManager.getInstance().getPrice(sku);
    }

    @Override
    public List<String> getInAppSkus() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("com.minovex.drummachine.lifetime");
    }

    // True when any owned purchase matches one of the app's premium SKUs.
    public boolean hasActivePurchase() {
        List<Purchase> purchaseList = app.billing.BillingManager.getInstance().getPurchases();
        // A null purchase list is treated like owning nothing, giving false.
        if(purchaseList != null) {
            // These strings repeat getSubscriptionSkus and getInAppSkus; change all three
            // places together or premium checks drift from offered products.
            List<String> skuList = Arrays.asList("com.minovex.drummachine.week_freetrial",
                    "com.minovex.drummachine.yearly_freetrial", "com.minovex.drummachine.lifetime");
            List<String> purchasedSkuList = new ArrayList<>();
            for (Purchase purchase : purchaseList) {
                purchasedSkuList.add(purchase.getSku());
            }
            // For example, owning only the lifetime SKU matches the third entry and returns true.
            for (String sku : skuList) {
                if (purchasedSkuList.contains(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void purchase(Activity activity, String productId) {
        app.billing.BillingManager.getInstance().purchase(activity, productId);
    }

    @Override
    public List<String> getSubscriptionSkus() {
        return Arrays.asList("com.minovex.drummachine.week_freetrial",
                "com.minovex.drummachine.yearly_freetrial");
    }
}
