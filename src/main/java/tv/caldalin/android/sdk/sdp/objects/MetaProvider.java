package tv.caldalin.android.sdk.sdp.objects;

import java.util.List;

/**
 * A provider of a catalogue item, with its own content and channel ids and its assets.
 */
public class MetaProvider {

    Long providerId;
    Long contentId;
    Long channelId;
    List<MetaAsset> assets;

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public List<MetaAsset> getAssets() {
        return assets;
    }

    public void setAssets(List<MetaAsset> assets) {
        this.assets = assets;
    }
}
