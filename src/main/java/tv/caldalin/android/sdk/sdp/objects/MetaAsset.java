package tv.caldalin.android.sdk.sdp.objects;

/**
 * A playable asset of a catalogue provider. The catalogue reply carries no duration, so
 * getDuration stays null until something sets it.
 */
public class MetaAsset {

    String assetFileName;
    String playURL;
    Long protocolId;
    Boolean crypted;
    Long drmId;
    Integer duration;

    public void setAssetFileName(String assetFileName) {
        this.assetFileName = assetFileName;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public void setProtocolId(Long protocolId) {
        this.protocolId = protocolId;
    }

    public void setCrypted(Boolean crypted) {
        this.crypted = crypted;
    }

    public void setDrmId(Long drmId) {
        this.drmId = drmId;
    }

    public Integer getDuration() {
        return duration;
    }
}
