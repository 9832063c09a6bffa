/*
 * Holds the three currency values as plain text behind getters and setters, with no check that the
 * codes match each other or the name.
 */
package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The currency of an account: its name and its letter and number codes.
 */
public class Currency {

    String name;
    String currencyStrCode;
    /**
     * currencyCode is a String, so a number code keeps any leading zeros.
     */
    String currencyCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyStrCode() {
        return currencyStrCode;
    }

    public void setCurrencyStrCode(String currencyStrCode) {
        this.currencyStrCode = currencyStrCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
