/*
 * Singleton facade over the core billing manager. init builds that manager with an inner
 * BillingEvents relay and fills a SkuRegistry from the provider's ids. When setup succeeds, the
 * relay queries details for both SKU groups, stores each answer in the registry, and tells the app
 * listener that setup finished. Purchase updates are stored first and then forwarded. getPrice and
 * purchase look SKUs up by id in the registry.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.billing.core.SkuRegistry;
import app.billing.listener.BillingListener;
import app.billing.listener.SkuProvider;
import app.billing.sku.Sku;

import java.util.List;

public class BillingManager {

    private static BillingManager instance;
    private app.billing.core.BillingManager manager;
    private SkuRegistry inventory;
    private BillingListener listener;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before querySkus, getPrice, getPurchases or purchase, because they dereference the
     * fields set here. The core manager starts connecting in its constructor, so setup can finish
     * before setListener; the relay then just skips the app listener.
     */
    public void init(Context context, SkuProvider skuProvider) {
        this.manager = new app.billing.core.BillingManager(context, new BillingEvents());
        this.inventory = new SkuRegistry(skuProvider);
    }

    /**
     * Sends two separate async queries with one listener, so the listener is called once per
     * group.
     */
    public void querySkus(SkuDetailsResponseListener skuDetailsResponseListener) {
        this.manager.querySkuDetails("subs", inventory.getSubscriptionSkus(), skuDetailsResponseListener);
        this.manager.querySkuDetails("inapp", inventory.getInAppSkus(), skuDetailsResponseListener);
    }

    /**
     * Returns null for a null or unknown key, and also while that SKU has no details yet.
     */
    public String getPrice(String key) {
        if (key != null) {
            Sku sku = inventory.getSku(key);

            if (sku != null) {
                if (sku.getDetails() != null) {
                    return sku.getDetails().getPrice();
                }
            }
        }

        return null;
    }

    public List<Purchase> getPurchases() {
        return inventory.getPurchases();
    }

    /**
     * A null or unregistered key does nothing; the item type comes from the Sku subclass.
     */
    public void purchase(Activity activity, String key) {
        if (key != null) {
            Sku sku = inventory.getSku(key);

            if (sku != null) {
                manager.launchPurchaseFlow(activity, sku.getSku(), null, sku.getType());
            }
        }
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    private void onError() {
        int responseCode = this.manager.getResponseCode();
    }

    private class BillingEvents implements BillingListener {

        @Override
        public void onSetupFinished() {
            querySkus(new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                    // A successful but empty list is handled like an error code. Each group
                    // answers separately, so one can be stored while the other fails.
                    if (responseCode == 0) {
                        if (skuDetailsList.size() == 0) {
                            onError();
                            return;
                        }

                        inventory.updateSkuDetails(skuDetailsList);
                    } else {
                        onError();
                    }
                }
            });

            // Runs right after the queries are sent, not after they answer, so prices may still be
            // null here.
            if (listener != null) {
                listener.onSetupFinished();
            }

        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // A null list leaves the stored purchases as they were, but the listener still
            // receives null.
            inventory.setPurchases(purchases);

            if (listener != null) {
                listener.onPurchasesUpdated(purchases);
            }
        }

    }

}
