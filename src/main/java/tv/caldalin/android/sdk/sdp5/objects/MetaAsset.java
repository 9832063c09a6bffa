package tv.caldalin.android.sdk.sdp5.objects;

/**
 * A v5 catalogue asset: the SDP catalogue asset with the asset id that the v5 reply adds.
 */
public class MetaAsset extends tv.caldalin.android.sdk.sdp.objects.MetaAsset {

    String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
