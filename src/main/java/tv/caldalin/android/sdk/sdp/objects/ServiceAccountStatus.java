/*
 * Extends Dictionary with three optional fields: a reason string and two Boolean flags,
 * productOfferChanged and oss. Each has a plain getter and setter and stays null until it is set.
 */
package tv.caldalin.android.sdk.sdp.objects;

public class ServiceAccountStatus extends Dictionary {

    private String reason;
    private Boolean productOfferChanged;
    private Boolean oss;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getProductOfferChanged() {
        return productOfferChanged;
    }

    public void setProductOfferChanged(Boolean productOfferChanged) {
        this.productOfferChanged = productOfferChanged;
    }

    public Boolean getOss() {
        return oss;
    }

    public void setOss(Boolean oss) {
        this.oss = oss;
    }
}
