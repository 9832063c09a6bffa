package tv.caldalin.android.sdk.sdp.objects;

/**
 * A person of the media catalogue. Id, name and external id come from Dictionary; the catalogue
 * also sends a version.
 */
public class MCPerson extends Dictionary {

    Long version;

    public void setVersion(Long version) {
        this.version = version;
    }
}
