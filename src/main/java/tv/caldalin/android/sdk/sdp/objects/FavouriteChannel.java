package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * A channel in the favourites of a profile, with the date it was added.
 */
public class FavouriteChannel {

    Long channelId;
    String profileName;
    Date dateAdded;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }
}
