/*
 * Stand-in for a store in-app purchase (see IabHelper): what the app reads of it.
 */
package tv.caldalin.android.base.billing;

public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final long purchaseTime;
    private final int purchaseState;

    /**
     * Built from plain values here; the store's Purchase is read from purchase JSON and signature.
     */
    public Purchase(String sku, String developerPayload, long purchaseTime, int purchaseState) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String toString() {
        return "Purchase(sku=" + sku + ", payload=" + developerPayload + ", state=" + purchaseState + ")";
    }
}
