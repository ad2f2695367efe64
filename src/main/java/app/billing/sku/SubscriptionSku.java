/*
 * Sku whose type is "subs", so isSubscription is true and it joins the subscription id list.
 */
package app.billing.sku;

public class SubscriptionSku extends Sku {

    public SubscriptionSku(String sku) {
        super(sku);
    }

    @Override
    public String getType() {
        return "subs";
    }

}
