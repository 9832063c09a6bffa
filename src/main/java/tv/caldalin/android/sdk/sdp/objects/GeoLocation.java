package tv.caldalin.android.sdk.sdp.objects;

/**
 * The current location of the client as the geolocation reply gives it: the MRF as text and the
 * location and sub-location ids.
 */
public class GeoLocation {

    String curMrf;
    Long curLocation;
    Long curSubLocation;

    public void setCurMrf(String curMrf) {
        this.curMrf = curMrf;
    }

    public void setCurLocation(Long curLocation) {
        this.curLocation = curLocation;
    }

    public void setCurSubLocation(Long curSubLocation) {
        this.curSubLocation = curSubLocation;
    }
}
