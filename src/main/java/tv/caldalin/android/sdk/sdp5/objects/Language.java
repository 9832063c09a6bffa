package tv.caldalin.android.sdk.sdp5.objects;

/**
 * Request language of the metadata provider. Only its external id (such as "ru") is sent, as the
 * value of a query parameter.
 */
public class Language {

    String externalId;

    public Language(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
