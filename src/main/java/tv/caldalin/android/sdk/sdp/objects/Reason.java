package tv.caldalin.android.sdk.sdp.objects;

/**
 * A reason of the Reason dictionary. Adds a description to what Dictionary carries.
 */
public class Reason extends Dictionary {

    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
