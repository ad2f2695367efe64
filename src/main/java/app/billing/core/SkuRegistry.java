/*
 * Keeps the app's SKUs in a map keyed by id, each wrapped as a SubscriptionSku or an InAppSku,
 * together with the last purchase list. The id lists feed the details queries. updateSkuDetails
 * attaches the answers to the matching entries, and lookups by id read them back.
 */
package app.billing.core;

import app.billing.listener.SkuProvider;
import app.billing.sku.InAppSku;
import app.billing.sku.Sku;
import app.billing.sku.SubscriptionSku;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuRegistry {

    private List<Purchase> purchases;

    /**
     * An id found in both provider lists ends up as an InAppSku, because in-app ids are put second
     * and overwrite it.
     */
    private Map<String, Sku> skuMap = new HashMap<>();

    /**
     * A null provider or a null list just adds no entries.
     */
    public SkuRegistry(SkuProvider skuProvider) {
        if (skuProvider != null) {
            if (skuProvider.getSubscriptionSkus() != null) {
                for (String s : skuProvider.getSubscriptionSkus()) {
                    skuMap.put(s, new SubscriptionSku(s));
                }
            }

            if (skuProvider != null) {
                if (skuProvider.getInAppSkus() != null) {
                    for (String s : skuProvider.getInAppSkus()) {
                        skuMap.put(s, new InAppSku(s));
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh list on each call, in HashMap iteration order rather than provider order.
     */
    public List<String> getInAppSkus() {
        List<String> skus = new ArrayList<>();

        for (Map.Entry<String, Sku> entry : skuMap.entrySet()) {
            Sku sku = entry.getValue();

            if (!sku.isSubscription()) {
                skus.add(sku.getSku());
            }
        }

        return skus;
    }

    /**
     * Returns the stored list itself, which stays null until the first non-null setPurchases.
     */
    public List<Purchase> getPurchases() {
        return this.purchases;
    }

    public List<String> getSubscriptionSkus() {
        List<String> skus = new ArrayList<>();

        for (Map.Entry<String, Sku> entry : skuMap.entrySet()) {
            Sku sku = entry.getValue();

            if (sku.isSubscription()) {
                skus.add(sku.getSku());
            }
        }

        return skus;
    }

    public void updateSkuDetails(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // Details whose SKU is not a registered id are skipped.
                Sku sku = skuMap.get(skuDetails.getSku());

                if (sku != null) {
                    sku.setDetails(skuDetails);
                }
            }
        }
    }

    /**
     * The copy means later changes to the caller's list do not show here; null keeps the old list.
     */
    public void setPurchases(List<Purchase> purchases) {
        if (purchases != null) {
            this.purchases = new ArrayList<>();

            this.purchases.addAll(purchases);
        }
    }

    public Sku getSku(String key) {
        return skuMap.get(key);
    }

}
