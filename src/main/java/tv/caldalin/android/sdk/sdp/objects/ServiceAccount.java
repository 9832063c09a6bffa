/*
 * Holds the state of one subscriber account as a mutable bean of boxed fields with plain getters
 * and setters. Equality and hashing use serviceAccountNumber alone, so two objects with different
 * ids but the same account number are equal, and id plays no part. localDateTime is the only field
 * given a value at construction: it takes the device clock at the moment the object is created and
 * keeps that value until a setter replaces it. The account state is held as a ServiceAccountState,
 * which converts to and from its text form through that enum. toString writes out every field.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

public class ServiceAccount {

    Long id;
    /**
     * Key for equals and hashCode; changing it after the object has been put into a HashSet or
     * used as a HashMap key leaves it filed under the old hash, where lookups no longer find it.
     */
    String serviceAccountNumber;
    String secondaryServiceAccountNumber;
    /**
     * Starts as null and is set only through setDatetime, unlike localDateTime, which has a value
     * from construction.
     */
    Date datetime;
    /**
     * Initialised to the current time when the object is constructed, so even an account built
     * through the implicit no-argument constructor has a device-side timestamp; setLocalDateTime
     * can overwrite it.
     */
    Date localDateTime = new Date();
    /**
     * Enum value; ServiceAccountState.fromString returns null for null or unrecognised text, so a
     * state obtained through it may be null.
     */
    ServiceAccountState serviceAccountState;
    Long locationId;
    String activationNumber;
    String pin;
    String backendVersion;
    String sessionId;
    Long productOfferId;
    Boolean shouldUseRaptor;
    Long providerId;
    /**
     * A String here, whereas Service.terminalType is an Integer, so values from the two classes
     * need conversion before they can be compared.
     */
    String terminalType;
    String resourceId;
    Long networkTypeId;
    String reason;
    Boolean multiroom;
    Long notificationLocationId;
    Boolean oss;
    String zabavaLogin;
    String netLogIP;
    Integer netLogPort;
    /**
     * Deprecated together with getUID and setUID, yet the field is still stored and still printed
     * by toString.
     */
    @Deprecated
    String uid;
    String accountType;
    Boolean homeGroup;
    Boolean offerConfirmed;
    /**
     * Boxed Long kept apart from datetime and localDateTime; nothing in the class derives it from
     * either date or keeps it in step with them.
     */
    Long unixtime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }

    public String getSecondaryServiceAccountNumber() {
        return secondaryServiceAccountNumber;
    }

    public void setSecondaryServiceAccountNumber(String secondaryServiceAccountNumber) {
        this.secondaryServiceAccountNumber = secondaryServiceAccountNumber;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public Date getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(Date localDateTime) {
        this.localDateTime = localDateTime;
    }

    public ServiceAccountState getServiceAccountState() {
        return serviceAccountState;
    }

    public void setServiceAccountState(ServiceAccountState serviceAccountState) {
        this.serviceAccountState = serviceAccountState;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getActivationNumber() {
        return activationNumber;
    }

    public void setActivationNumber(String activationNumber) {
        this.activationNumber = activationNumber;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getBackendVersion() {
        return backendVersion;
    }

    public void setBackendVersion(String backendVersion) {
        this.backendVersion = backendVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getProductOfferId() {
        return productOfferId;
    }

    public void setProductOfferId(Long productOfferId) {
        this.productOfferId = productOfferId;
    }

    public Boolean isShouldUseRaptor() {
        return shouldUseRaptor;
    }

    public void setShouldUseRaptor(Boolean shouldUseRaptor) {
        this.shouldUseRaptor = shouldUseRaptor;
    }

    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public Long getNetworkTypeId() {
        return networkTypeId;
    }

    public void setNetworkTypeId(Long networkTypeId) {
        this.networkTypeId = networkTypeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean isMultiroom() {
        return multiroom;
    }

    public void setMultiroom(Boolean multiroom) {
        this.multiroom = multiroom;
    }

    public Long getNotificationLocationId() {
        return notificationLocationId;
    }

    public void setNotificationLocationId(Long notificationLocationId) {
        this.notificationLocationId = notificationLocationId;
    }

    /**
     * Like getHomeGroup and getOfferConfirmed, this Boolean getter uses the get prefix, while
     * isMultiroom and isShouldUseRaptor use is; callers must use each exact name.
     */
    public Boolean getOss() {
        return oss;
    }

    public void setOss(Boolean oss) {
        this.oss = oss;
    }

    public String getZabavaLogin() {
        return zabavaLogin;
    }

    public void setZabavaLogin(String zabavaLogin) {
        this.zabavaLogin = zabavaLogin;
    }

    public String getNetLogIP() {
        return netLogIP;
    }

    public void setNetLogIP(String netLogIP) {
        this.netLogIP = netLogIP;
    }

    public Integer getNetLogPort() {
        return netLogPort;
    }

    public void setNetLogPort(Integer netLogPort) {
        this.netLogPort = netLogPort;
    }

    /**
     * Deprecated accessor for uid; the method names spell UID in capitals while the field is
     * lowercase uid.
     */
    @Deprecated
    public String getUID() {
        return uid;
    }

    @Deprecated
    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Boolean getHomeGroup() {
        return homeGroup;
    }

    public void setHomeGroup(Boolean homeGroup) {
        this.homeGroup = homeGroup;
    }

    public Boolean getOfferConfirmed() {
        return offerConfirmed;
    }

    public void setOfferConfirmed(Boolean offerConfirmed) {
        this.offerConfirmed = offerConfirmed;
    }

    public Long getUnixtime() {
        return unixtime;
    }

    public void setUnixtime(Long unixtime) {
        this.unixtime = unixtime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null and true for subclasses, so equals(null) returns false.
        if (!(o instanceof ServiceAccount)) return false;

        ServiceAccount that = (ServiceAccount) o;

        // Compares account numbers with null treated as a value: two accounts with number "A1" are
        // equal whatever their ids, and two accounts with null numbers are also equal.
        return serviceAccountNumber != null ? serviceAccountNumber.equals(that.serviceAccountNumber) : that.serviceAccountNumber == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, using 0 for null, so equal accounts always
        // share a hash.
        return serviceAccountNumber != null ? serviceAccountNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Includes every field, the deprecated uid among them; homeGroup is printed before
        // accountType, which is not declaration order.
        return "ServiceAccount{" +
                "id=" + id +
                ", serviceAccountNumber='" + serviceAccountNumber + '\'' +
                ", secondaryServiceAccountNumber='" + secondaryServiceAccountNumber + '\'' +
                ", datetime=" + datetime +
                ", localDateTime=" + localDateTime +
                ", serviceAccountState=" + serviceAccountState +
                ", locationId=" + locationId +
                ", activationNumber='" + activationNumber + '\'' +
                ", pin='" + pin + '\'' +
                ", backendVersion='" + backendVersion + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", productOfferId=" + productOfferId +
                ", shouldUseRaptor=" + shouldUseRaptor +
                ", providerId=" + providerId +
                ", terminalType='" + terminalType + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", networkTypeId=" + networkTypeId +
                ", reason='" + reason + '\'' +
                ", multiroom=" + multiroom +
                ", notificationLocationId=" + notificationLocationId +
                ", oss=" + oss +
                ", zabavaLogin='" + zabavaLogin + '\'' +
                ", netLogIP='" + netLogIP + '\'' +
                ", netLogPort=" + netLogPort +
                ", uid='" + uid + '\'' +
                ", homeGroup=" + homeGroup +
                ", accountType='" + accountType + '\'' +
                ", offerConfirmed=" + offerConfirmed +
                ", unixtime=" + unixtime +
                '}';
    }
}
