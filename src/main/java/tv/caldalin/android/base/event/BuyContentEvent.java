/*
 * Event carrying a purchase request. Which of ruleId or coast is set depends on the constructor
 * used; the other one stays -1.
 */
package tv.caldalin.android.base.event;

public class BuyContentEvent {
    public final int type;
    public final long contentId;
    public final String sku;
    /**
     * -1 means "not given". The first constructor sets ruleId and leaves coast at -1; the second
     * sets coast and leaves ruleId at -1.
     */
    public long ruleId = -1;
    public long coast = -1;
    public final long packageId;
    public final String assetName;
    public final boolean withGoogle;

    public BuyContentEvent(int type, long contentId, String sku, long packageId, long ruleId, String assetName, boolean withGoogle) {
        this.type = type;
        this.contentId = contentId;
        this.sku = sku;
        this.ruleId = ruleId;
        this.packageId = packageId;
        this.assetName = assetName;
        this.withGoogle = withGoogle;
    }

    public BuyContentEvent(int type, long contentId, String sku, long packageId, String assetName, boolean withGoogle, long coast) {
        this.type = type;
        this.contentId = contentId;
        this.sku = sku;
        this.coast = coast;
        this.packageId = packageId;
        this.assetName = assetName;
        this.withGoogle = withGoogle;
    }
}
