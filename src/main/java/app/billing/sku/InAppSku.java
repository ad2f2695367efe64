/*
 * Sku whose type is "inapp", so isSubscription is false and it joins the in-app id list.
 */
package app.billing.sku;

public class InAppSku extends Sku {

    public InAppSku(String sku) {
        super(sku);
    }

    @Override
    public String getType() {
        return "inapp";
    }

}
