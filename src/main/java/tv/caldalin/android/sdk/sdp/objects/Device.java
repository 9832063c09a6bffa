/*
 * Mutable holder of one device. Setters store values without checks, and unset fields read back as
 * null.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A device (terminal) of the account's group.
 */
public class Device {

    Long id;
    /**
     * The String uid is separate from the Long id. The two are never derived from each other here.
     */
    String uid;
    String terminalName;
    String deviceType;
    Boolean trusted;
    /**
     * Kept as a String; nothing here links it to a ServiceAccount object.
     */
    String serviceAccountNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Boxed Boolean: unboxing an unset value throws NullPointerException.
     */
    public Boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(Boolean trusted) {
        this.trusted = trusted;
    }

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }
}
