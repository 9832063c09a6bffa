/*
 * Stand-in for the store's in-app billing inventory (see IabHelper): the owned purchases and the
 * SKU details the store returned.
 */
package tv.caldalin.android.base.billing;

import java.util.List;
import java.util.Map;

public class Inventory {
    private final List<Purchase> purchases;
    private final Map<String, SkuDetails> skuDetails;

    Inventory(List<Purchase> purchases, Map<String, SkuDetails> skuDetails) {
        this.purchases = purchases;
        this.skuDetails = skuDetails;
    }

    public List<Purchase> getAllPurchases() {
        return purchases;
    }

    public Map<String, SkuDetails> getAllSkuDetailsMap() {
        return skuDetails;
    }
}
