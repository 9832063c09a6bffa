/*
 * Holds one service record as a mutable bean: every field is package-private with a plain getter
 * and setter, and nothing is checked or converted on the way in or out. Identity is the id alone,
 * which both equals and hashCode use, so the other fields can change without affecting how a
 * Service behaves as a map key or set member. Every field uses a boxed type, so any attribute can
 * be absent, and callers must treat null as a possible result of every getter, the Boolean ones
 * included. toString writes out all fields.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;
import java.util.List;

public class Service {

    /**
     * The only field that takes part in equals and hashCode; two services with the same id are
     * equal even if every other field differs.
     */
    Long id;
    ServiceType serviceType;
    String logo;
    /**
     * Numeric terminal code, held as an Integer; ServiceAccount keeps its terminalType as a
     * String, so values from the two classes need conversion before they can be compared.
     */
    Integer terminalType;
    String name;
    String description;
    Boolean mandatory;
    String externalId;
    Long packageId;
    Integer allowedPurchases;
    Boolean unlimited;
    Boolean canBeSubscribedByUser;
    Boolean isInvisible;
    Boolean isDaily;
    Boolean unsubscribeByLimit;
    String bundledGrp;
    Integer subscribeMode;
    String appleId;
    String androidId;
    Integer unsubscribePeriod;
    /**
     * List of Long ids; setDepends stores the caller's list and getDepends returns that same list
     * without copying, so a change made through either reference shows up here.
     */
    List<Long> depends;
    /**
     * A single id rather than a Service object, so the parent has to be looked up separately by
     * that id.
     */
    Long parent;
    Date startDate;
    Date endDate;
    Boolean oneTime;
    Double price;
    Integer serviceState;
    String portalId;
    String logo2;
    Boolean isAccessByLock;
    Boolean enabled;
    Boolean showIfInvisibleAndDepends;
    /**
     * Like depends, a list of Long ids that is shared by reference with whoever passed it to the
     * setter.
     */
    List<Long> networkTypes;
    Integer notConfirmed;
    Boolean isPromoService;

    /**
     * Terminal code 0 as a primitive int; getTerminalType returns an Integer, so comparing the two
     * with == unboxes the Integer and throws NullPointerException when terminalType was never set.
     */
    public static final int TERMINAL_TYPE_ALL = 0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the boxed field unchanged, so the result is null until a setter runs; using it
     * directly in a condition unboxes it and throws NullPointerException in that case. The same
     * holds for every is-getter in this class.
     */
    public Boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getAllowedPurchases() {
        return allowedPurchases;
    }

    public void setAllowedPurchases(Integer allowedPurchases) {
        this.allowedPurchases = allowedPurchases;
    }

    public Boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(Boolean unlimited) {
        this.unlimited = unlimited;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Boolean isOneTime() {
        return oneTime;
    }

    public void setOneTime(Boolean oneTime) {
        this.oneTime = oneTime;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getServiceState() {
        return serviceState;
    }

    public void setServiceState(Integer serviceState) {
        this.serviceState = serviceState;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public Boolean isCanBeSubscribedByUser() {
        return canBeSubscribedByUser;
    }

    public void setCanBeSubscribedByUser(Boolean canBeSubscribedByUser) {
        this.canBeSubscribedByUser = canBeSubscribedByUser;
    }

    /**
     * The method and the field are both named isInvisible, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public Boolean isInvisible() {
        return isInvisible;
    }

    /**
     * No this prefix is needed because the parameter is named invisible, not isInvisible, so it
     * does not shadow the field.
     */
    public void setInvisible(Boolean invisible) {
        isInvisible = invisible;
    }

    public Boolean isDaily() {
        return isDaily;
    }

    public void setDaily(Boolean daily) {
        isDaily = daily;
    }

    public Boolean isUnsubscribeByLimit() {
        return unsubscribeByLimit;
    }

    public void setUnsubscribeByLimit(Boolean unsubscribeByLimit) {
        this.unsubscribeByLimit = unsubscribeByLimit;
    }

    public String getBundledGrp() {
        return bundledGrp;
    }

    public void setBundledGrp(String bundledGrp) {
        this.bundledGrp = bundledGrp;
    }

    public Integer getSubscribeMode() {
        return subscribeMode;
    }

    public void setSubscribeMode(Integer subscribeMode) {
        this.subscribeMode = subscribeMode;
    }

    public String getAppleId() {
        return appleId;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public Integer getUnsubscribePeriod() {
        return unsubscribePeriod;
    }

    public void setUnsubscribePeriod(Integer unsubscribePeriod) {
        this.unsubscribePeriod = unsubscribePeriod;
    }

    public List<Long> getDepends() {
        return depends;
    }

    public void setDepends(List<Long> depends) {
        this.depends = depends;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public Boolean isAccessByLock() {
        return isAccessByLock;
    }

    public void setAccessByLock(Boolean accessByLock) {
        isAccessByLock = accessByLock;
    }

    public Boolean isShowIfInvisibleAndDepends() {
        return showIfInvisibleAndDepends;
    }

    public void setShowIfInvisibleAndDepends(Boolean showIfInvisibleAndDepends) {
        this.showIfInvisibleAndDepends = showIfInvisibleAndDepends;
    }

    public List<Long> getNetworkTypes() {
        return networkTypes;
    }

    public void setNetworkTypes(List<Long> networkTypes) {
        this.networkTypes = networkTypes;
    }

    public Integer getNotConfirmed() {
        return notConfirmed;
    }

    public void setNotConfirmed(Integer notConfirmed) {
        this.notConfirmed = notConfirmed;
    }

    public Boolean isPromoService() {
        return isPromoService;
    }

    public void setPromoService(Boolean promoService) {
        isPromoService = promoService;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null and true for subclasses, so equals(null) returns false
        // without a separate check.
        if (!(o instanceof Service)) return false;

        Service service = (Service) o;

        // Compares ids with null treated as an ordinary value: ids 5 and 5 are equal, 5 and null
        // are not, and two services whose ids are both null are equal to each other.
        return id != null ? id.equals(service.id) : service.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only id, with 0 for a null id, matching equals so that equal services always
        // share a hash.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order; String fields are wrapped in single quotes, so a
        // null name prints as 'null' while a null price prints as null without quotes.
        return "Service{" +
                "id=" + id +
                ", serviceType=" + serviceType +
                ", logo='" + logo + '\'' +
                ", terminalType=" + terminalType +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", mandatory=" + mandatory +
                ", externalId='" + externalId + '\'' +
                ", packageId=" + packageId +
                ", allowedPurchases=" + allowedPurchases +
                ", unlimited=" + unlimited +
                ", canBeSubscribedByUser=" + canBeSubscribedByUser +
                ", isInvisible=" + isInvisible +
                ", isDaily=" + isDaily +
                ", unsubscribeByLimit=" + unsubscribeByLimit +
                ", bundledGrp='" + bundledGrp + '\'' +
                ", subscribeMode=" + subscribeMode +
                ", appleId='" + appleId + '\'' +
                ", androidId='" + androidId + '\'' +
                ", unsubscribePeriod=" + unsubscribePeriod +
                ", depends=" + depends +
                ", parent=" + parent +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", oneTime=" + oneTime +
                ", price=" + price +
                ", serviceState=" + serviceState +
                ", portalId='" + portalId + '\'' +
                ", isAccessByLock=" + isAccessByLock +
                ", enabled=" + enabled +
                ", showIfInvisibleAndDepends=" + showIfInvisibleAndDepends +
                ", networkTypes=" + networkTypes +
                ", notConfirmed=" + notConfirmed +
                ", isPromoService=" + isPromoService +
                '}';
    }
}
