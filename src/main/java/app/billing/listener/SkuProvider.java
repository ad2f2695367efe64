/*
 * Supplies the subscription and in-app SKU ids that SkuRegistry registers when it is built.
 */
package app.billing.listener;

import java.util.List;

public interface SkuProvider {

    List<String> getSubscriptionSkus();

    List<String> getInAppSkus();

}
