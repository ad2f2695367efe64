/*
 * Base for a billing item. It holds the item's id and, once the details query answers, the
 * SkuDetails it returned. Subclasses fix the type string, and isSubscription is true only for
 * "subs".
 */
package app.billing.sku;

import com.android.billingclient.api.SkuDetails;

abstract public class Sku {

    protected String sku;

    protected SkuDetails details;

    public Sku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public SkuDetails getDetails() {
        return details;
    }

    public boolean isSubscription() {
        return "subs".equals(getType());
    }

    public void setDetails(SkuDetails details) {
        this.details = details;
    }

    public abstract String getType();

}
