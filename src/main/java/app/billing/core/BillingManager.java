/*
 * Wraps the billing library's BillingClient. The constructor registers itself for purchase updates
 * and starts connecting at once. On a successful setup it reports setup finished and then loads
 * the current purchases. Public requests go through runWhenConnected, which runs them at once when
 * connected is set or else reconnects first. Purchase lists from a purchase flow or from
 * queryPurchases reach the listener through onPurchasesUpdated only when their code is 0.
 */
package app.billing.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.billing.listener.BillingListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Result code of the latest setup attempt, -1 until the first setup callback.
     */
    private int responseCode = -1;

    /**
     * Set true on setup code 0 and false on disconnect; runWhenConnected reads it to decide
     * whether to reconnect first.
     */
    private boolean connected;

    private BillingClient client;

    private BillingListener listener;

    public BillingManager(Context activityContext, BillingListener listener) {
        Log.d("BillingManager", "Creating Billing client.");

        this.listener = listener;

        BillingClient.Builder builder = BillingClient.newBuilder(activityContext);

        builder.setListener(this);

        client = builder.build();

        Log.d("BillingManager", "Starting setup.");

        startConnection(new Runnable() {

            @Override
            public void run() {
                // Runs inside the setup callback before responseCode is stored, so getResponseCode
                // still returns the previous value (initially -1) during this call.
                BillingManager.this.listener.onSetupFinished();

                Log.d("BillingManager", "Setup successful. Querying inventory.");

                queryPurchases();
            }

        });

    }

    public void queryPurchases() {
        runWhenConnected(new Runnable() {

            @Override
            public void run() {

                long time = System.currentTimeMillis();

                List<Purchase> purchases = new ArrayList<>();

                Purchase.PurchasesResult purchasesResult = client.queryPurchases("inapp");

                Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");

                // A result is kept only when its response code is 0 and its list is non-null;
                // otherwise it adds nothing.
                if (purchasesResult != null && purchasesResult.getResponseCode() == 0 && purchasesResult.getPurchasesList() != null) {
                    purchases.addAll(purchasesResult.getPurchasesList());
                }

                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported2()) {
                    Purchase.PurchasesResult subscriptionResult = client.queryPurchases("subs");

                    // Measured from the same start time, so this covers both queries.
                    Log.i("BillingManager", "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");

                    if (subscriptionResult != null && subscriptionResult.getResponseCode() == 0 && subscriptionResult.getPurchasesList() != null) {
                        purchases.addAll(subscriptionResult.getPurchasesList());
                    } else {
                        Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                    }
                }

                Log.d("BillingManager", "Query inventory was successful.");

                // An empty combined list is sent as null: no in-app and no subscription purchases
                // gives onPurchasesUpdated(0, null). Because the code is 0, the listener hears of
                // it even when the in-app query failed.
                onPurchasesUpdated(0, purchases.size() <= 0 ? null : purchases);
            }

        });
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * If the new setup fails, the task is neither run nor kept for a later attempt.
     */
    private void runWhenConnected(Runnable executeOnSuccess) {
        if (connected) {
            executeOnSuccess.run();
        } else {
            startConnection(executeOnSuccess);
        }
    }

    /**
     * executeOnSuccess may be null; setup then only updates connected and responseCode.
     */
    public void startConnection(final Runnable executeOnSuccess) {
        client.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int resultCode) {
                Log.d("BillingManager", "Setup finished. Response code: " + resultCode);

                // Any code other than 0 leaves connected unchanged and skips the task.
                if (resultCode == 0) {
                    connected = true;

                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }

                // Stored after the task has run, whatever the code.
                BillingManager.this.responseCode = resultCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }

        });
    }

    /**
     * Called by the client after a purchase flow and by queryPurchases. Code 1 is logged as a
     * cancel and any other non-zero code as unknown; neither reaches the listener.
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        if (resultCode == 0) {
            listener.onPurchasesUpdated(purchases);
        } else if (resultCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + resultCode);
        }
    }

    /**
     * The answer comes back on the client's callback thread, and a null listener drops it.
     */
    public void querySkuDetails(final String itemType, final List<String> skuList, final SkuDetailsResponseListener skuDetailsResponseListener) {
        runWhenConnected(new Runnable() {

            @Override
            public void run() {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();

                builder.setSkusList(skuList);

                builder.setType(itemType);

                client.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {

                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailList) {
                        if (skuDetailsResponseListener != null) {
                            skuDetailsResponseListener.onSkuDetailsResponse(responseCode, skuDetailList);
                        }
                    }

                });
            }

        });
    }

    /**
     * Any non-zero code is logged and counts as unsupported, so queryPurchases then skips
     * subscriptions.
     */
    public boolean areSubscriptionsSupported2() {
        int responseCode = client.isFeatureSupported("subscriptions");

        if (responseCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    /**
     * oldSku may be null, as the facade passes it; the outcome arrives later through
     * onPurchasesUpdated.
     */
    public void launchPurchaseFlow(final Activity activity, final String sku, final String oldSku, final String itemType) {
        runWhenConnected(new Runnable() {

            @Override
            public void run() {
                Log.d("BillingManager", "Launching in-app purchase flow. Replace old SKU? " + (oldSku != null));

                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

                builder.setSku(sku);

                builder.setType(itemType);

                builder.setOldSku(oldSku);

                BillingFlowParams params = builder.build();

                client.launchBillingFlow(activity, params);
            }

        });
    }

}
