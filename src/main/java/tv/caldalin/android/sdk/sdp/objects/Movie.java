package tv.caldalin.android.sdk.sdp.objects;

/**
 * A film of the video catalogue: the catalogue data and assets of Content, and its OTT upload
 * flag.
 */
public class Movie extends Content {

    Boolean ottUploadAllowed;

    public Boolean isOttUploadAllowed() {
        return ottUploadAllowed;
    }

    public void setOttUploadAllowed(Boolean ottUploadAllowed) {
        this.ottUploadAllowed = ottUploadAllowed;
    }
}
