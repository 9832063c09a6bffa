/*
 * Holds one viewer profile as mutable fields with plain getters and setters that neither check nor
 * convert values.
 */
package tv.caldalin.android.sdk.sdp5.objects;

/**
 * A viewer profile of the v5 "profiles/list" reply: its highest access level and its pin.
 */
public class Profile {

    Long id;
    String name;
    Long maxAccessLevel;
    /**
     * Text, not a number, so leading zeros survive: "0042" stays four characters, where an Integer
     * would hold 42. isPinEnable returns a Boolean that may be null.
     */
    String pin;
    Boolean pinEnable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMaxAccessLevel() {
        return maxAccessLevel;
    }

    public void setMaxAccessLevel(Long maxAccessLevel) {
        this.maxAccessLevel = maxAccessLevel;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Boolean isPinEnable() {
        return pinEnable;
    }

    public void setPinEnable(Boolean pinEnable) {
        this.pinEnable = pinEnable;
    }
}
