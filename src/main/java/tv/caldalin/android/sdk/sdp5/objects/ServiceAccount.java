/*
 * Holds the device's account as mutable fields with plain getters and setters that store and
 * return values unchanged. Its state uses ServiceAccountState from the sdp package, the same type
 * the SdpNotification constructor takes, so an account's state and a notification's state can be
 * compared directly.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * The account a device was authorized into ("device/authorize"), with its state and currency.
 */
public class ServiceAccount {

    String serviceAccountNumber;
    ServiceAccountState serviceAccountState;
    String macAddress;
    String deviceType;
    Long productOfferId;
    String login;
    String password;
    /**
     * isMultiroom returns this Boolean as is, so a null turns into a NullPointerException wherever
     * it is unboxed.
     */
    Boolean multiroom;
    /**
     * A Long that no method here converts. Turning it into a Date means choosing its unit, which
     * nothing in this class records.
     */
    Long unixtime;
    /**
     * With no import for it, Currency is resolved in this package, so it is this package's own
     * type, not java.util.Currency.
     */
    Currency currency;

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }

    public ServiceAccountState getServiceAccountState() {
        return serviceAccountState;
    }

    public void setServiceAccountState(ServiceAccountState serviceAccountState) {
        this.serviceAccountState = serviceAccountState;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Long getProductOfferId() {
        return productOfferId;
    }

    public void setProductOfferId(Long productOfferId) {
        this.productOfferId = productOfferId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean isMultiroom() {
        return multiroom;
    }

    public void setMultiroom(Boolean multiroom) {
        this.multiroom = multiroom;
    }

    public Long getUnixtime() {
        return unixtime;
    }

    public void setUnixtime(Long unixtime) {
        this.unixtime = unixtime;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
