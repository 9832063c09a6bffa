package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * The last play position of a content item (type and content id) on a device, in seconds, with
 * the action that set it and when.
 */
public class MediaPosition {

    Long contentId;
    String type;
    Long value;
    String resourceId;
    String action;
    Date date;
    String profileName;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Two positions are equal when they are for the same content: same type and content id. The
     * DAO relies on this to merge the positions of two accounts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaPosition)) return false;

        MediaPosition that = (MediaPosition) o;

        if (contentId != null ? !contentId.equals(that.contentId) : that.contentId != null) return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    @Override
    public int hashCode() {
        int result = contentId != null ? contentId.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
