/*
 * Holds one purchase rule as mutable fields, each with a getter and setter that neither check nor
 * convert values. Unset fields read as null.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A content usage rule under which a content can be bought: its asset type, duration and price,
 * and whether it is the default rule.
 */
public class PurchaseRule {

    Long id;
    /**
     * id and contentUsageRuleId are stored independently. contentUsageRuleExternalId is a String
     * while assetTypeExternalId is an Integer, so the two external ids are not of the same type.
     */
    Long contentUsageRuleId;
    String name;
    String contentUsageRuleExternalId;
    Integer assetTypeId;
    Integer assetTypeExternalId;
    /**
     * isDefault is a boxed Boolean behind isDefault() and setDefault(). A null result unboxed into
     * a boolean condition throws NullPointerException, so Boolean.TRUE.equals is the test that
     * tolerates null.
     */
    Boolean isDefault;
    Integer duration;
    /**
     * price is an Integer here, unlike the Long price of Purchase, so moving a value from one to
     * the other needs an explicit conversion.
     */
    Integer price;
    Integer packageId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getContentUsageRuleId() {
        return contentUsageRuleId;
    }

    public void setContentUsageRuleId(Long contentUsageRuleId) {
        this.contentUsageRuleId = contentUsageRuleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentUsageRuleExternalId() {
        return contentUsageRuleExternalId;
    }

    public void setContentUsageRuleExternalId(String contentUsageRuleExternalId) {
        this.contentUsageRuleExternalId = contentUsageRuleExternalId;
    }

    public Integer getAssetTypeId() {
        return assetTypeId;
    }

    public void setAssetTypeId(Integer assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public Integer getAssetTypeExternalId() {
        return assetTypeExternalId;
    }

    public void setAssetTypeExternalId(Integer assetTypeExternalId) {
        this.assetTypeExternalId = assetTypeExternalId;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }
}
