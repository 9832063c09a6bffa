package tv.caldalin.android.sdk.sdp.objects;

import java.util.List;

/**
 * Base of contents that carry preview and content assets (movies, series, bundles).
 */
public class Content {

    List<Asset> previewAssets;
    List<Asset> contentAssets;

    public List<Asset> getPreviewAssets() {
        return previewAssets;
    }

    public void setPreviewAssets(List<Asset> previewAssets) {
        this.previewAssets = previewAssets;
    }

    public List<Asset> getContentAssets() {
        return contentAssets;
    }

    public void setContentAssets(List<Asset> contentAssets) {
        this.contentAssets = contentAssets;
    }
}
