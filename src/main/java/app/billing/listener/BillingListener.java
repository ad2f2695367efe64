/*
 * Callback contract for setup completion and purchase list updates, used by both billing managers.
 */
package app.billing.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {

    void onSetupFinished();

    void onPurchasesUpdated(List<Purchase> purchases);

}
