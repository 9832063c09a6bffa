package tv.caldalin.android.sdk.sdp5.objects;

import java.util.List;

/**
 * A provider of a v5 catalogue item, with its own content and channel ids and its assets.
 */
public class MetaProvider {

    Long providerId;
    Long contentId;
    Long channelId;
    List<MetaAsset> assets;

    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public Long getChannelId() {
        return channelId;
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
