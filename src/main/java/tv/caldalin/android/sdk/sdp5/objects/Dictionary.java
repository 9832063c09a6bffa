package tv.caldalin.android.sdk.sdp5.objects;

/**
 * A v5 dictionary entry: the SDP dictionary entry with the description and version that the v5
 * "<name>/list" replies add.
 */
public class Dictionary extends tv.caldalin.android.sdk.sdp.objects.Dictionary {

    String description;
    Long version;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
