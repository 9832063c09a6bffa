package tv.caldalin.android.sdk.sdp.objects;

/**
 * A media catalogue dictionary entry (content category, genre or rubric). Adds a description and
 * a Latin external id to what Dictionary carries.
 */
public class MCDictionary extends Dictionary {

    String description;
    String latinExternalId;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatinExternalId() {
        return latinExternalId;
    }

    public void setLatinExternalId(String latinExternalId) {
        this.latinExternalId = latinExternalId;
    }
}
