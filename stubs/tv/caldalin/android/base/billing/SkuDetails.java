/*
 * Stand-in for the store's SKU details (see IabHelper): the price the app reads. The stand-in store
 * returns none.
 */
package tv.caldalin.android.base.billing;

public class SkuDetails {
    private final long priceAmountMicros;

    public SkuDetails(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
