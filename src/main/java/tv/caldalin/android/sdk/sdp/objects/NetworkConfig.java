/*
 * Carries the network settings given to a device as a mutable object with a getter and setter for
 * every field. toString writes all seven fields in a fixed order, with the text fields in single
 * quotes and the two location ids bare. A null text field therefore shows as 'null' and a null id
 * as null.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * Network configuration the server hands to a device: the frontend and proxy urls and where the
 * device is. Every field stays null when the reply leaves it out.
 */
public class NetworkConfig {

    String frontendUrl;
    String proxyUrl;
    String deviceType;
    String homeMrf;
    String curMrf;
    /**
     * curLocation and curSubLocation are Long ids. GeoLocation holds the same three cur fields,
     * but nothing here copies values from one class into the other.
     */
    Long curLocation;
    Long curSubLocation;

    public String getFrontendUrl() {
        return frontendUrl;
    }

    public void setFrontendUrl(String frontendUrl) {
        this.frontendUrl = frontendUrl;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHomeMrf() {
        return homeMrf;
    }

    public void setHomeMrf(String homeMrf) {
        this.homeMrf = homeMrf;
    }

    public String getCurMrf() {
        return curMrf;
    }

    public void setCurMrf(String curMrf) {
        this.curMrf = curMrf;
    }

    public Long getCurLocation() {
        return curLocation;
    }

    public void setCurLocation(Long curLocation) {
        this.curLocation = curLocation;
    }

    public Long getCurSubLocation() {
        return curSubLocation;
    }

    public void setCurSubLocation(Long curSubLocation) {
        this.curSubLocation = curSubLocation;
    }

    /**
     * The output has no escaping, so a quote inside a url makes the text ambiguous; it is meant
     * for display only, not for parsing back.
     */
    @Override
    public String toString() {
        // Shown as is in the server settings dialog.
        return "NetworkConfig{" +
                "frontendUrl='" + frontendUrl + '\'' +
                ", proxyUrl='" + proxyUrl + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", homeMrf='" + homeMrf + '\'' +
                ", curMrf='" + curMrf + '\'' +
                ", curLocation=" + curLocation +
                ", curSubLocation=" + curSubLocation +
                '}';
    }
}
