package tv.caldalin.android.sdk.sdp.objects;

/**
 * The description of one content, as read by the description parsers.
 */
public class ContentDescription {

    Long id;
    String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
