package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * A content the account has bought: the usage rule it was bought under, when it was used, the
 * period it can be watched in and the profile that bought it. contentType holds the server's kind text
 * as is.
 */
public class PurchasedContent {

    Long id;
    Long contentUsageRuleId;
    Date usageDate;
    Date startDate;
    Date stopDate;
    Long profileId;
    Long packageId;
    String contentType;
    Boolean autoRenewal;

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

    public Date getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(Date usageDate) {
        this.usageDate = usageDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Boolean isAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(Boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }
}
